package billing;

/**
 * Stand-in for the app store's billing service, which no registry here serves: it answers whether
 * the premium purchase was made. Nothing can be bought here, so it answers unpaid unless a caller
 * sets otherwise (tests do, to reach premium features).
 */
public class Purchases {

    private static boolean premium = false;

    public static boolean isPremium() {
        return premium;
    }

    public static void setPremium(boolean premium) {
        Purchases.premium = premium;
    }
}
