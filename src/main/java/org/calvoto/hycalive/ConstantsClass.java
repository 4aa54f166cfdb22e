/*
 * Holds the shared constants: base addresses for feeds, stats, news, notifications and admin
 * services, page addresses, key strings, and callback prefixes for feed responses. Most are final,
 * but several are plain static fields that any class can reassign at runtime, and every later
 * reader then sees the new value. Names that end in an open parenthesis pair with BRACKETS, which
 * supplies the closing ");".
 */
package org.calvoto.hycalive;

public class ConstantsClass {
    /**
     * Each callback prefix like this one is completed by BRACKETS, so prefix + payload + BRACKETS
     * gives a call-shaped form such as name(...);.
     */
    public static final String FASTESTCENTURY = "onfastestcenturies(";
    public static final String FASTESTFIFYT = "onfastestfifties(";

    public static final String TOURKEYPERFORMER = "onKeyPerformer(";
    public static final String URLTEXTV = "URLV";
    /**
     * Unlike most constants here this one is not final, so any code can reassign it and later
     * reads get the new value.
     */
    public static String TOPSTORYURL = "http://feeds.league-site.example/leagueODMS/siteadmin/";
    public static final String ONSCORINGSUPEROVERMATCHSUMMARY = "onsuperovermatchsummary(";

    /**
     * Also not final; reads get whatever value was assigned last.
     */
    public  static String  NOTIFACTIONBASE = "http://notify.feedhost.example/notifyWS/Service/";

    public static final String TEAMOVERALLSTATS = "onteamoverallstats(";
    public static final String GLOBAL_TOPIC = "HYCA";
    public static final String TourDefaultID = "70";
    public static final String INNINGS1 = "Innings1";
    public static final String INNINGS2 = "Innings2";
    public static final String INNINGS3 = "Innings3";
    public static final String INNINGS4 = "Innings4";

    public static final String AllMATCHES = "All MATCHES";
    /**
     * These four page addresses differ only in their type query value: standings, tourstats,
     * teamstats and teamDetailStats.
     */
    public static final String STANDINGS = "http://live.matchvendor.example/matchcenter.html??type=standings";
    public static final String TOURNAMENTSTATS = "http://live.matchvendor.example/matchcenter.html??type=tourstats";
    public static final String PLAYERSTATS = "http://live.matchvendor.example/matchcenter.html??type=teamstats";
    public static final String TEAMSTATS = "http://live.matchvendor.example/matchcenter.html??type=teamDetailStats";

    public static final String TOPRUNSCORER = "ontoprunsscorers(";
    /**
     * The shared closing text for every prefix in this class that ends in "(".
     */
    public static final String BRACKETS = ");";
    public static final String HIGHESTAVERAGE = "onhighestaverages(";
    /**
     * BESTAVERAGE is not final, and neither are the two strike-rate prefixes further down.
     */
    public static String BESTAVERAGE = "onbestaverages(";
    public static final String MOSTCENTURY = "onmostcenturies(";
    public static final String MOSTFIFTYS = "onmostfifties(";
    public static final String HIGHESTINDSCORE = "onhighestindividualscorers(";
    public static final String HIGHESTSTRATETOUR = "onhigheststrikeratetournament(";
    public static final String HIGHESTSTRATEINNG = "onhigheststrikerateinnings(";
    public static String BESTSTRIKERATETOUR = "onbeststrikeratestournament(";
    public static String BESTSTRIKERATEINNG = "onbeststrikeratesinnings(";
    public static final String MOSTSIXTOUR = "onmostsixes(";

    public static final String LIVEFLAG = "FLAG";
    public static final String MOSTSIXINNG = "onmostsixesinnings(";
    public static final String MOSTFOURTOUR = "onmostfours(";
    public static final String MOSTFOURINNG = "onmostfoursinnings(";

    /**
     * Every bowling prefix in this block is non-final and can be changed at runtime.
     */
    public static String MOSTWICKETS = "onmostwickets(";
    public static String BESTECONOMYTOUR = "onbesteconomyrates(";
    public static String BESTECONOMYINNG = "onbesteconomyratesinnings(";
    public static String MOSTMAIDENTOUR = "onmostmaidenoversbowledtournament(";
    public static String MOSTDOTBALLTOUR = "onmostdotballsbowledtournament(";
    public static String MOSTDOTBALLINNG = "onmostdotballsbowledinnings(";
    public static String MOSTRUNSCONCINNG = "onmostrunsconceededinnings(";

    public static final String GROUPSTANDINGS = "ongroupstandings(";

    // MatchSchedule
    public static final String MATCHSCHEDULE = "MatchSchedule(";

    /*TEAMSQUAD*/
    public static final String ONSQUAD = "onsquad(";

    /*TEAMSQUAD*/

    /*NEWS*/

    public static final String ONNEWS = "onNews(";
    public static final String newsURL = "http://news-bucket.example/board2017/news/";
    /*NEWS*/

    /*TEAMLIST*/
    public static final String TEAMLIST = "http://www.league-site.example/league/teamlist.html";
    /*TEAMLIST*/
    /*PLAYERLIST*/
    public static final String PLAYERString = "onPlayers(";
    /*PLAYERLIST*/
    public static final String TEAMString = "onTeam(";
    /*PHOTOS*/
    public static final String ONPHOTOS = "onPhotos(";
    public static final String PHOTO = "http://www.league-site.example/league/photos.html";
    /*PHOTOS*/
    /*VIDEOS*/
    public static final String VIDEO = "http://www.league-site.example/league/videos.html";
    public static final String ONVIDEOS = "onVideos(";
    /*VIDEOS*/
    /*SCORELIVE*/
    public static final String ASSOCIATIONNAME = "HCA";
    public static final String ASSOCIATIONNAME2 = "TTL";
    public static final String URLTEXT = "URL";
    /**
     * Key strings for the fields of one playlist entry: ball name, over number, runs, title and
     * video file.
     */
    public static final String PLAYLISTBALLNAME = "BallName";
    public static final String PLAYLISTOVERNO = "OverNo";
    public static final String PLAYLISTRUNS = "Runs";
    public static final String PLAYLISTTITLE = "Title";
    public static final String PLAYLISTVIDEOFILE = "Videofile";


    /**
     * FEEDJSONURL and FEEDJSONURLDOMESTIC hold the same address as separate constants, so editing
     * one in source leaves the other as it was.
     */
    public static final String FEEDJSONURL =  "http://feeds-bucket.example/feeds/";
    public static final String kplStatBaseUrl =  "http://www.state-assoc.example/feed/stats/";
    public static final String tnplStatBaseUrl =  "http://www.league-site.example/internalfeeds/stats/";

    /**
     * The client codes are kept as strings, so they can be compared with or appended to text
     * directly.
     */
    public static final String CLIENTDOMESTIC =  "4";
    public static final String CLIENTINTERNATIONAL =  "3";

    public static final String MATCHID = "MATCHID";
    public static final String TITLE = "TITLE";
    public static final String STATBASEURL =  "http://feeds-bucket.example/feeds/stats/";

    public static final String FEEDJSONURLDOMESTIC =  "http://feeds-bucket.example/feeds/";
    /**
     * TEAMS is non-final, unlike the feed addresses around it.
     */
    public static String TEAMS =  "http://feeds-bucket.example/assoc/2018/";
    /*SCORELIVE*/
    /*
     * Scoring Page
     * */
    public static final String ONSCORINGMATCHSUMMARY = "onScoringMatchsummary(";
    public static final String ONSCORING = "onScoring(";
    /*
     * Scoring Page
     * */
    /*
     * Video Page
     * */
    public static final String ONCATEGORY = "onCategory(";

    /*
     * Video Page
     * */
    /*
     * Matchs Page
     * */
    public static final String ONCOMPTETION = "oncomptetion(";
    /**
     * The competition id is also kept as a string.
     */
    public static final String TNPLCOMPIDLight = "89";
    /*
     * Matchs Page
     * */
    /*
     * Webview Page
     * */
    public static final float VERSIONNAME = 2.0f;
    public static final String INDEX = "http://www.league-site.example/league/index.html";
    public static final String TEAMLISTREM = "onteamlist(";
    public static final String PLAYERSTATSREM = "onplayerstats(";
    public static final String TOURSTATSKPI = "onTournamentstats(";
    public static final String NEWS = "http://www.league-site.example/league/news.html";
    /**
     * NEWSDATA holds the same prefix as ONNEWS.
     */
    public static final String NEWSDATA = "onNews(";
    public static final String STATS = "http://www.league-site.example/league/stats.html";
    /*
     * Webview Page
     * */
    /*
     * Adminconsole Page
     * */
    public static final String MENUSERVICE = "http://adminconsole.example/cpanel/clients/";
    /*
     * Adminconsole Page
     * */
    public static final String ARG_PARAM1 = "TITLE";
    public static final String ARG_PARAM2 = "URL";

    private static final String TNPLWEBURL = "http://www.league-site.example/league";
    private static final String webURL = "http://live.matchvendor.example/matchcenter.html?";

    /**
     * APPUPDATESERVICE and loginURL hold the same base address as two separate constants.
     */
    public static final String APPUPDATESERVICE = "http://sa.matchapi.example/SM_matchcenter/Services/api/Service/";
    public static final String loginURL = "http://sa.matchapi.example/SM_matchcenter/Services/api/Service/";



}
