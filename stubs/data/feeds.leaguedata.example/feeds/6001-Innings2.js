onScoring({"Innings2":{"BattingCard":[
{"PlayerName":"Rahul Varma","PlayerID":"P21","OutDesc":"c Arjun Rao b Vikram Reddy","Runs":"12","Balls":"10","Fours":"1","Sixes":"0"},
{"PlayerName":"Imran Khan","PlayerID":"P22","OutDesc":"not out","Runs":"15","Balls":"12","Fours":"1","Sixes":"0"},
{"PlayerName":"Naveen Goud","PlayerID":"P23","OutDesc":"not out","Runs":"4","Balls":"4","Fours":"0","Sixes":"0"}],"BowlingCard":[
{"PlayerName":"Vikram Reddy","PlayerID":"P12","Overs":"3","Runs":"14","Wickets":"1"},
{"PlayerName":"Sai Kiran","PlayerID":"P13","Overs":"1.2","Runs":"17","Wickets":"0"}],"OverHistory":[
{"OverNo":"1","BallName":"0.1","StrikerID":"P21","BatsManName":"Rahul Varma","BowlerID":"P12","BallRuns":"4","Runs":"4","IsFour":"1","IsSix":"0","IsDotball":"0","IsWicket":"0","WicketType":"","IsExtra":"0","VideoFile":"http://videos.example/6001/2-0.1.mp4"},
{"OverNo":"1","BallName":"0.2","StrikerID":"P21","BatsManName":"Rahul Varma","BowlerID":"P12","BallRuns":"0","Runs":"0","IsFour":"0","IsSix":"0","IsDotball":"1","IsWicket":"1","WicketType":"Caught","IsExtra":"0","VideoFile":"http://videos.example/6001/2-0.2.mp4"}]}});
