/*
 * Base for RxJava types acting as both Observable and Observer of T.
 */
package base;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class AbstractBase<T> extends Observable<T> implements Observer<T> {}
