package oracle.toplink.sessions;

// Stand-in for the mapping runtime's sessions.SessionLogEntry: only named, as a parameter type,
// by the tool's own SessionLog implementation; nothing creates one.

public class SessionLogEntry {
}
