onScoring({"Innings2":{"BattingCard":[
{"PlayerName":"Suresh Babu","PlayerID":"P61","OutDesc":"c Ravi Teja b Karthik Nair","Runs":"12","Balls":"10","Fours":"1","Sixes":"0"},
{"PlayerName":"Ajay Singh","PlayerID":"P62","OutDesc":"not out","Runs":"15","Balls":"12","Fours":"1","Sixes":"0"},
{"PlayerName":"Farhan Ali","PlayerID":"P63","OutDesc":"not out","Runs":"4","Balls":"4","Fours":"0","Sixes":"0"}],"BowlingCard":[
{"PlayerName":"Karthik Nair","PlayerID":"P52","Overs":"3","Runs":"14","Wickets":"1"},
{"PlayerName":"Manoj Kumar","PlayerID":"P53","Overs":"1.2","Runs":"17","Wickets":"0"}],"OverHistory":[
{"OverNo":"1","BallName":"0.1","StrikerID":"P61","BatsManName":"Suresh Babu","BowlerID":"P52","BallRuns":"4","Runs":"4","IsFour":"1","IsSix":"0","IsDotball":"0","IsWicket":"0","WicketType":"","IsExtra":"0","VideoFile":"http://videos.example/5001/2-0.1.mp4"},
{"OverNo":"1","BallName":"0.2","StrikerID":"P61","BatsManName":"Suresh Babu","BowlerID":"P52","BallRuns":"0","Runs":"0","IsFour":"0","IsSix":"0","IsDotball":"1","IsWicket":"1","WicketType":"Caught","IsExtra":"0","VideoFile":"http://videos.example/5001/2-0.2.mp4"}]}});
