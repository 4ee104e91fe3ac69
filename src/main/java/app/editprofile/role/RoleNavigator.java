/*
 * Contract for closing the role screen from outside it.
 */
package app.editprofile.role;

public interface RoleNavigator {
  public void close();
}
