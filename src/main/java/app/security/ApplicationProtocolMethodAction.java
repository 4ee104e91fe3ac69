/*
 * Privileged action that looks up SSLEngine's public no-argument getApplicationProtocol method by
 * reflection. The lookup throws NoSuchMethodException when the running platform lacks that method.
 */
package app.security;

import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLEngine;

public final class ApplicationProtocolMethodAction implements PrivilegedExceptionAction {
    @Override // java.security.PrivilegedExceptionAction
    public Object run() throws NoSuchMethodException {
        return SSLEngine.class.getMethod("getApplicationProtocol", new Class[0]);
    }
}
