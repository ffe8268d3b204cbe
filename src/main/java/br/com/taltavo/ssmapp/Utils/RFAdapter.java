package br.com.taltavo.ssmapp.Utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import br.com.taltavo.ssmapp.NetworkAberturaChamado.AberturaChamadoAPI;
import br.com.taltavo.ssmapp.NetworkChamados.ChamadosAPI;
import br.com.taltavo.ssmapp.NetworkRDS.RDSAPI;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The system property "ssm.backend.url" (a base URL ending in "/")
 * points every service at one back-end; without it each service uses its own BASE_URL.
 * Callbacks run on the main thread, since they update views.
 */
public class RFAdapter {

    public static final String BACKEND_URL_PROPERTY = "ssm.backend.url";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    public static String baseUrl(String defaultUrl) {
        return System.getProperty(BACKEND_URL_PROPERTY, defaultUrl);
    }

    public static Retrofit create(String defaultUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(defaultUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
    }

    public static RDSAPI createRDSAPI() {
        return create(RDSAPI.BASE_URL).create(RDSAPI.class);
    }

    public static AberturaChamadoAPI createAberturaChamadoAPI() {
        return create(AberturaChamadoAPI.BASE_URL).create(AberturaChamadoAPI.class);
    }

    public static ChamadosAPI createChamadosAPI() {
        return create(ChamadosAPI.BASE_URL).create(ChamadosAPI.class);
    }
}
