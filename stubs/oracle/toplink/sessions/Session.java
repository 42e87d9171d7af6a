package oracle.toplink.sessions;

// Stand-in for the mapping runtime's Session: only named, as a type, by the tool's own SessionLog
// implementation; the tool never opens a session.

public interface Session {
}
