package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** Lets the app's tests look at the server stand-in's state. */
public final class ServerState {
    private ServerState() {
    }

    /** The repair orders in the store, newest first. */
    public static List<JsonObject> orders(StubServer server) {
        return server.repairRoutes.orders;
    }
}
