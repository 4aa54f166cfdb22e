oncomptetion({"Competition":[
{"CompetitionID":"101","CompetitionName":"HCA Premier","CompetitionType":"T20","DivisionID":"1","DivisionName":"HCA","SeasonID":"2019"},
{"CompetitionID":"102","CompetitionName":"HCA Cup","CompetitionType":"One Day","DivisionID":"2","DivisionName":"HCA","SeasonID":"2019"},
{"CompetitionID":"201","CompetitionName":"TTL League","CompetitionType":"T20","DivisionID":"11","DivisionName":"TTL","SeasonID":"2019"}],"Livecompetition":[
{"CompetitionID":"101","CompetitionName":"HCA Premier","CompetitionType":"T20","DivisionID":"1","DivisionName":"HCA","SeasonID":"2019"},
{"CompetitionID":"201","CompetitionName":"TTL League","CompetitionType":"T20","DivisionID":"11","DivisionName":"TTL","SeasonID":"2019"}],"Division":[
{"DivisionName":"HCA","SeasonID":"2019","SeasonName":"2019"},
{"DivisionName":"TTL","SeasonID":"2019","SeasonName":"2019"}]});
