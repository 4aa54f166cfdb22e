onPlayers({"Players":[
{"PlayerImage":"http://img.example/players/P21.png","SPECIALIZATION":"Batsman","PlayerName":"Rahul Varma","PlayerID":"P21"},
{"PlayerImage":"http://img.example/players/P22.png","SPECIALIZATION":"All Rounder","PlayerName":"Imran Khan","PlayerID":"P22"},
{"PlayerImage":"http://img.example/players/P23.png","SPECIALIZATION":"Bowler","PlayerName":"Naveen Goud","PlayerID":"P23"}]});
