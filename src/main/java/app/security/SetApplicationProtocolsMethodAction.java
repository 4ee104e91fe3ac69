/*
 * Privileged action that looks up SSLParameters.setApplicationProtocols(String[]) by reflection.
 * It throws NoSuchMethodException where the platform does not provide that method.
 */
package app.security;

import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLParameters;

public final class SetApplicationProtocolsMethodAction implements PrivilegedExceptionAction {
    @Override // java.security.PrivilegedExceptionAction
    public Object run() throws NoSuchMethodException {
        return SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
    }
}
