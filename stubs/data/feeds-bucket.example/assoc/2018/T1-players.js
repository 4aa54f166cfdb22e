onPlayers({"Players":[
{"PlayerImage":"http://img.example/players/P11.png","SPECIALIZATION":"Batsman","PlayerName":"Arjun Rao","PlayerID":"P11"},
{"PlayerImage":"http://img.example/players/P12.png","SPECIALIZATION":"All Rounder","PlayerName":"Vikram Reddy","PlayerID":"P12"},
{"PlayerImage":"http://img.example/players/P13.png","SPECIALIZATION":"Bowler","PlayerName":"Sai Kiran","PlayerID":"P13"}]});
