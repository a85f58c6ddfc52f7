// Server stand-in for the app's backend (not available): a session, named by the JSESSIONID cookie.
package stubserver;

import java.util.Map;

public class Session {
    private final String id;
    private final Map<String, Session> sessions;
    private volatile String userId;

    Session(String id, Map<String, Session> sessions) {
        this.id = id;
        this.sessions = sessions;
    }

    public String id() {
        return id;
    }

    /** The logged-in user's id, or null. */
    public String userId() {
        return userId;
    }

    public void login(String userId) {
        this.userId = userId;
    }

    /** Logs out and forgets this session: its cookie is unknown from now on. */
    public void end() {
        userId = null;
        sessions.remove(id);
    }
}
