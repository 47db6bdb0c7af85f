/*
 * Account tiers, mapped from level text by AccountValidateInfo.
 */
package tf56.wallet.entity;

/**
 * 账户等级：一类、二类、三类。
 */
public enum AccountLevel {
    Level1, Level2, Level3
}
