/*
 * Abstract base that joins the p1_2 superclass with the j0_2 interface and adds nothing.
 */
package app.disposables

import services.j0_2
import services.p1_2

abstract class HandlerDispatcher : p1_2(), j0_2 {

}
