/*
 * Holds account level, score and needed authentication as plain strings, with helpers that read
 * the level text.
 */
package tf56.wallet.entity;

/**
 * 账户等级校验信息：当前等级（一类/二类/三类）、积分与升级所需认证。
 */
public class AccountValidateInfo {

    private String level;
    private String score;
    private String needAuth;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(String needAuth) {
        this.needAuth = needAuth;
    }

    /**
     * Any other text, including null, returns null.
     */
    public AccountLevel getAccountLevel() {
        if ("一类".equals(level)) {
            return AccountLevel.Level1;
        } else if ("二类".equals(level)) {
            return AccountLevel.Level2;
        } else if ("三类".equals(level)) {
            return AccountLevel.Level3;
        }
        return null;
    }

    /**
     * 可升级到的等级
     */
    public String getLevelString() {
        // Anything other than 一类, including 二类, 三类 and null, yields 三类.
        if ("一类".equals(level)) {
            return "二类";
        }
        return "三类";
    }
}
