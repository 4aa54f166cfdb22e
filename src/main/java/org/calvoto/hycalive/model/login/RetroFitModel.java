package org.calvoto.hycalive.model.login;

import org.calvoto.hycalive.service.RetrofitService;

// The same service factory under the name the login, like and push callers use.
public class RetroFitModel extends RetrofitService {

    public RetroFitModel(String baseUrl) {
        super(baseUrl);
    }
}
