package base;

import cc.l_2;
import cc.n_2;

/**
 * Has no body. It only joins the superclass and the interface under one type T.
 */
public abstract class AbstractBase<T> extends l_2<T> implements n_2<T> {}
