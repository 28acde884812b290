/*
 * Four states describing the lifecycle of a tunnel connection.
 */
package tunnel

enum class ConnectionState{
    Connecting,
    Connected,
    Disconnecting,
    Disconnected,
}
