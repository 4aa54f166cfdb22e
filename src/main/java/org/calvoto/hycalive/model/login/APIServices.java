/*
 * Declares the Retrofit endpoints. The feed GETs return the raw body as a String, while the PUT
 * and POST calls send a Gson-built body and read a typed reply. Each method only builds a Call; no
 * request is made until the caller executes or enqueues it.
 */
package org.calvoto.hycalive.model.login;

import org.calvoto.hycalive.model.like.LikeInsertHead;
import org.calvoto.hycalive.model.like.LikeInsertResponce;
import org.calvoto.hycalive.model.notification.DeviceRegisterResponce;
import org.calvoto.hycalive.model.notification.DeviceRegistrationPush;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

// The feeds (JSONP strings, the callers strip the wrapper) and the login, like and push services.
public interface APIServices {

    @GET("competition.js")
    Call<String> getCompetition();

    @GET("{id}-matchschedule.js")
    Call<String> getMatchscheduleKSCA(@Path("id") String competitionID);

    @GET("{id}-matchsummary.js")
    Call<String> getMatchSummary(@Path("id") String matchID);

    /**
     * Both path parts join into one file name, so getScoring("123", "2") requests 123-2.js
     * relative to the base URL.
     */
    @GET("{id}-{innings}.js")
    Call<String> getScoring(@Path("id") String matchID, @Path("innings") String innings);

    @GET("teams.js")
    Call<String> getTeams();

    @GET("{id}-players.js")
    Call<String> getPlayers(@Path("id") String teamID);

    @PUT("deviceRegistration")
    Call<DeviceRegisterResponce> putDeviceRegistration(@Body DeviceRegistrationPush body);

    @POST("likesCountInsert")
    Call<LikeInsertResponce> getLikeInsert(@Body LikeInsertHead body);

    @POST("loginMcUser")
    Call<LoginResponce> getLoginDetails(@Body LoginHead body);
}
