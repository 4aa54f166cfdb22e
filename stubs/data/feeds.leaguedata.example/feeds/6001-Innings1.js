onScoring({"Innings1":{"BattingCard":[
{"PlayerName":"Arjun Rao","PlayerID":"P11","OutDesc":"b Naveen Goud","Runs":"58","Balls":"40","Fours":"6","Sixes":"2"},
{"PlayerName":"Vikram Reddy","PlayerID":"P12","OutDesc":"run out (Naveen Goud)","Runs":"47","Balls":"36","Fours":"4","Sixes":"1"},
{"PlayerName":"Sai Kiran","PlayerID":"P13","OutDesc":"not out","Runs":"21","Balls":"15","Fours":"2","Sixes":"0"}],"BowlingCard":[
{"PlayerName":"Imran Khan","PlayerID":"P22","Overs":"4","Runs":"48","Wickets":"0"},
{"PlayerName":"Naveen Goud","PlayerID":"P23","Overs":"4","Runs":"36","Wickets":"2"}],"OverHistory":[
{"OverNo":"1","BallName":"0.1","StrikerID":"P11","BatsManName":"Arjun Rao","BowlerID":"P22","BallRuns":"4","Runs":"4","IsFour":"1","IsSix":"0","IsDotball":"0","IsWicket":"0","WicketType":"","IsExtra":"0","VideoFile":"http://videos.example/6001/1-0.1.mp4"},
{"OverNo":"1","BallName":"0.2","StrikerID":"P11","BatsManName":"Arjun Rao","BowlerID":"P22","BallRuns":"1","Runs":"1","IsFour":"0","IsSix":"0","IsDotball":"0","IsWicket":"0","WicketType":"","IsExtra":"1","VideoFile":""},
{"OverNo":"1","BallName":"0.3","StrikerID":"P11","BatsManName":"Arjun Rao","BowlerID":"P22","BallRuns":"6","Runs":"6","IsFour":"0","IsSix":"1","IsDotball":"0","IsWicket":"0","WicketType":"","IsExtra":"0","VideoFile":"http://videos.example/6001/1-0.3.mp4"},
{"OverNo":"2","BallName":"1.1","StrikerID":"P11","BatsManName":"Arjun Rao","BowlerID":"P23","BallRuns":"0","Runs":"0","IsFour":"0","IsSix":"0","IsDotball":"1","IsWicket":"1","WicketType":"Bowled","IsExtra":"0","VideoFile":"http://videos.example/6001/1-1.1.mp4"},
{"OverNo":"2","BallName":"1.2","StrikerID":"P12","BatsManName":"Vikram Reddy","BowlerID":"P23","BallRuns":"1","Runs":"1","IsFour":"0","IsSix":"0","IsDotball":"0","IsWicket":"1","WicketType":"Run Out","IsExtra":"0","VideoFile":"http://videos.example/6001/1-1.2.mp4"}]}});
