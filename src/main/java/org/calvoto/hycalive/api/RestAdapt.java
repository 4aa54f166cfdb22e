/*
 * Each call builds a new Retrofit instance, so clients share nothing; Retrofit requires the base
 * URL to end with a slash.
 */
package org.calvoto.hycalive.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// SportsAPI on a base URL, answers through Gson.
public class RestAdapt {

    public SportsAPI getAPI(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SportsAPI.class);
    }
}
