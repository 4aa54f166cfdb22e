package org.calvoto.hycalive.service;

import org.calvoto.hycalive.model.login.APIServices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

// APIServices on a base URL: String answers (the JSONP feeds) as they come, the rest through Gson.
public class RetrofitService {

    private final String baseUrl;

    public RetrofitService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public APIServices getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIServices.class);
    }
}
