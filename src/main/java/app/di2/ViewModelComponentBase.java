package app.di2;

/**
 * Marks the interfaces a view-model component implements.
 */
public abstract class ViewModelComponentBase implements ua.c_2.b_2, wa.a_2 {
}
