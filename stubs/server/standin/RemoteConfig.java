/*
 * Stand-in for Firebase Remote Config (https://firebaseremoteconfig.googleapis.com): the fetch of the
 * app's remote-config stand-in, POST /v1/projects/{project}/namespaces/firebase:fetch, answered with
 * {"entries": {key: value, ...}, "state": "UPDATE_VALUE"} from the values the stand-in holds (seed
 * "remote_config", system properties standin.rc.KEY=VALUE). A test or a run changes them with
 * StandInServer.setRemoteConfig(key, value) or with the template call
 * PUT /v1/projects/{project}/remoteConfig {"parameters": {key: {"defaultValue": {"value": "..."}}}};
 * GET of the same address answers the current template.
 */
package standin;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

final class RemoteConfig {

    private final State st;

    RemoteConfig(State st) {
        this.st = st;
    }

    MockResponse handle(Req r) {
        if (r.seg.size() == 5 && r.is("POST", "v1", "projects", "*", "namespaces", "*")) {
            if (!r.seg(4).endsWith(":fetch")) throw HttpError.notFound();
            return Res.json(200, J.o("entries", st.remoteConfig, "state", "UPDATE_VALUE",
                    "templateVersion", String.valueOf(st.remoteConfigVersion)));
        }
        if (r.is("GET", "v1", "projects", "*", "remoteConfig")) return Res.json(200, template());
        if (r.is("PUT", "v1", "projects", "*", "remoteConfig")) {
            JsonObject parameters = J.obj(r.json(), "parameters");
            if (parameters == null) throw HttpError.bad("parameters expected");
            for (Map.Entry<String, JsonElement> e : parameters.entrySet()) {
                JsonObject dv = J.obj(e.getValue().getAsJsonObject(), "defaultValue");
                if (dv == null || J.s(dv, "value") == null) throw HttpError.bad("defaultValue.value expected for " + e.getKey());
                st.remoteConfig.put(e.getKey(), J.s(dv, "value"));
            }
            st.remoteConfigVersion++;
            return Res.json(200, template());
        }
        throw HttpError.notFound();
    }

    String set(String key, String value) {
        String old = value == null ? st.remoteConfig.remove(key) : st.remoteConfig.put(key, value);
        st.remoteConfigVersion++;
        return old;
    }

    private JsonObject template() {
        JsonObject parameters = new JsonObject();
        for (Map.Entry<String, String> e : st.remoteConfig.entrySet()) {
            parameters.add(e.getKey(), J.o("defaultValue", J.o("value", e.getValue())));
        }
        return J.o("parameters", parameters, "version", J.o("versionNumber", String.valueOf(st.remoteConfigVersion)));
    }
}
