/*
 * Two endpoints relative to the base URL passed to RestAdapt: a POST that sends its argument as a
 * Gson-serialized body, and a GET.
 */
package org.calvoto.hycalive.api;

import org.calvoto.hycalive.model.versionupdate.VersionData;
import org.calvoto.hycalive.model.versionupdate.VersionUpdateResponce;
import org.calvoto.hycalive.newsphotosvideos.model.CategoryMainModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

// The version check and the top stories menu.
public interface SportsAPI {

    @POST("versionUpdate")
    Call<VersionUpdateResponce> getVersionData(@Body VersionData body);

    /**
     * The id is the whole relative path, and Retrofit URL-encodes it, slashes included.
     */
    @GET("{id}")
    Call<CategoryMainModel> getMenuData(@Path("id") String id);
}
