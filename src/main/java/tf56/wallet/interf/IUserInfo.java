/*
 * Marker interface for user data; it declares no methods at all.
 */
package tf56.wallet.interf;

public interface IUserInfo {
}
