/*
 * Privileged action that fetches SSLSocket's no-argument getApplicationProtocol method by
 * reflection. It throws NoSuchMethodException when the platform lacks that method.
 */
package app.security;

import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLSocket;

public final class SocketApplicationProtocolMethodAction implements PrivilegedExceptionAction {
    @Override // java.security.PrivilegedExceptionAction
    public Object run() throws NoSuchMethodException {
        return SSLSocket.class.getMethod("getApplicationProtocol", new Class[0]);
    }
}
