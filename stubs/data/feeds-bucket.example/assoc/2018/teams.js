onTeam({"Team":[
{"TeamLogo":"http://img.example/T1.png","TeamName":"Golconda Tigers","TeamID":"T1","District":"Hyderabad","TeamOwner":"Golconda Sports","Coach":"Mohan Das","Captain":"Arjun Rao"},
{"TeamLogo":"http://img.example/T2.png","TeamName":"Charminar Chargers","TeamID":"T2","District":"Secunderabad","TeamOwner":"Charminar Group","Coach":"Prakash Rao","Captain":"Rahul Varma"}]});
