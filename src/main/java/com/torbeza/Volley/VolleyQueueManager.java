package com.torbeza.Volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Cola única de Volley para toda la app. Se crea con el contexto de la aplicación.
 */
public class VolleyQueueManager {

    private static VolleyQueueManager instance;
    private final RequestQueue requestQueue;

    private VolleyQueueManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueueManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
