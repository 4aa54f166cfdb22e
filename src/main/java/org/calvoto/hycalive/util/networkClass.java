package org.calvoto.hycalive.util;

import org.calvoto.hycalive.InternetConnection;

// InternetConnection under the name most callers use.
public class networkClass extends InternetConnection {
}
