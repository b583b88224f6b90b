/*
 * Opens the shop from the map screen with a chosen coin balance and checks the listed markers and
 * skins, purchases, refusals and cancellations. start() stores the balance before the screen
 * starts and keeps the ShopModal fragment's view in shop, which the other helpers search. texts()
 * walks a view tree collecting visible text with a given id, and a purchase is a click on a row's
 * card followed by a button on the newest dialog. Results are checked in the shop's labels, the
 * map screen's customisation panel and the stored preferences.
 */
package com.welrolia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welrolia.AppTestBase;
import com.welrolia.R;
import com.welrolia.gui.shop.ConfirmBuyDialog;
import com.welrolia.gui.shop.ShopModal;
import com.welrolia.util.ActivityTypes;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * texts() and clickRow() see only rows that exist as child views, so the counts asserted below
 * assume this fixed screen size.
 */
@Config(qualifiers = "w1200dp-h1600dp")
public class ShopTest extends AppTestBase {

    private View shop;

    private void start(int coins) {
        // commit() writes synchronously, so the balance is stored before the screen starts.
        prefs().edit().putInt("COINS", coins).commit();
        startMapScreen();
        controller.get().findViewById(R.id.main_activity_shop_button).performClick();
        idle();
        // If no ShopModal fragment is found, shop stays null and every later helper fails.
        for (Object fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopModal) {
                shop = ((ShopModal) fragment).getView();
            }
        }
    }

    private void showSkins() {
        TabLayout tabs = shop.findViewById(R.id.shop_tabs);
        // Tab index 1 holds the skins; marker rows are read without switching tabs.
        tabs.getTabAt(1).select();
        idle();
    }

    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // Only this view's own visibility is checked, not its ancestors'; children are visited
        // depth-first in order, and any match is cast to TextView.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    private void clickRow(int listId, int cardId, int index) {
        ViewGroup list = shop.findViewById(listId);
        // index counts the list's child views, not adapter positions.
        list.getChildAt(index).findViewById(cardId).performClick();
        idle();
    }

    private void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }

    private List<String> custoMarkers() {
        return texts(controller.get().findViewById(R.id.custo_recyclerview), R.id.marker_item_text);
    }

    @Test
    public void shopListsMarkersForTheMonthAndSkinsUnownedFirst() {
        start(100);
        boolean event = ActivityTypes.isEventActive();
        // Six marker prices always show; two more are expected only while ActivityTypes reports an
        // event.
        List<String> prices = new ArrayList<>(Arrays.asList("10", "15", "15", "50", "100", "200"));
        if (event) {
            prices.addAll(Arrays.asList("20", "40"));
        }
        assertEquals(prices, texts(shop, R.id.shop_marker_item_price));
        assertEquals(Arrays.asList("1", "2", "2", "0", "0", "0"), texts(shop, R.id.shop_marker_item_tv).subList(0, 6));
        assertEquals(event, shop.findViewById(R.id.shop_coins_text_event).getVisibility() == View.VISIBLE);

        showSkins();
        assertEquals(Arrays.asList("Night", "Retro", "Silver", "Desert", "Standard", "Classic"),
                texts(shop, R.id.shop_skin_item_title));
        // Only the four unowned skins show prices; Standard and Classic come last with bought
        // labels.
        assertEquals(Arrays.asList("100", "150", "150", "200"), texts(shop, R.id.shop_skin_item_price));
        assertEquals(2, texts(shop, R.id.shop_skin_item_bought_tv).size());
    }

    @Test
    public void buyingMarkersChargesTheirPricesAndSurvivesARestart() {
        start(120);
        // Row 3 costs 50 and row 0 costs 10, so 120 coins fall to 60.
        clickRow(R.id.shop_markers_rv, R.id.shop_marker_item_cardview, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmBuyDialog);
        clickDialog(R.id.confirm_dialog_right_button);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        clickRow(R.id.shop_markers_rv, R.id.shop_marker_item_cardview, 0);
        clickDialog(R.id.confirm_dialog_right_button);

        assertEquals("60", ((TextView) shop.findViewById(R.id.shop_coins_text)).getText().toString());
        // Row 0 goes from 1 to 2 and row 3 from 0 to 1.
        assertEquals(Arrays.asList("2", "2", "2", "1"), texts(shop, R.id.shop_marker_item_tv).subList(0, 4));
        assertEquals(60, prefs().getInt("COINS", 0));
        List<String> panel = Arrays.asList("2 / 2", "2 / 2", "2 / 2", "1 / 1");
        assertEquals(panel, custoMarkers());

        // Destroying the activity and clearing controller before reopening means the panel and
        // balance must come from stored data.
        controller.pause().stop().destroy();
        controller = null;
        startMapScreen();
        assertEquals(panel, custoMarkers());
        assertEquals(60, prefs().getInt("COINS", 0));
    }

    @Test
    public void buyingASkinMarksItOwned() {
        start(100);
        showSkins();
        // The first skin, Night, costs 100, so the balance reaches exactly 0 and a third bought
        // label appears.
        clickRow(R.id.shop_skins_rv, R.id.shop_skin_item_cardview, 0);
        clickDialog(R.id.confirm_dialog_right_button);

        assertEquals("0", ((TextView) shop.findViewById(R.id.shop_coins_text)).getText().toString());
        assertEquals(3, texts(shop, R.id.shop_skin_item_bought_tv).size());
        assertTrue(prefs().getString("EVENT_FLAGS", "").startsWith("1/1/1/"));
        controller.get().findViewById(R.id.custom_open_map_button).performClick();
        idle();
        // The new skin follows the two owned at the start.
        assertEquals(Arrays.asList("Standard", "Classic", "Night"),
                texts(controller.get().findViewById(R.id.custo_recyclerview), R.id.skin_item_text));
    }

    private void assertNothingChanged(int coins) {
        assertEquals(String.valueOf(coins), ((TextView) shop.findViewById(R.id.shop_coins_text)).getText().toString());
        // Row 3, the 50-coin marker, must still be unowned, and the panel must still list only the
        // three starting markers.
        assertEquals("0", texts(shop, R.id.shop_marker_item_tv).get(3));
        assertEquals(Arrays.asList("1 / 1", "2 / 2", "2 / 2"), custoMarkers());
        assertEquals(coins, prefs().getInt("COINS", 0));
    }

    @Test
    public void anUnaffordableItemShowsTheNoMoneyDialog() {
        start(40);
        // 40 coins is below row 3's price of 50, so the newest dialog must be the no-money
        // message, not a purchase confirmation.
        clickRow(R.id.shop_markers_rv, R.id.shop_marker_item_cardview, 3);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof ConfirmBuyDialog);
        assertEquals(controller.get().getString(R.string.shop_no_money),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertNothingChanged(40);
    }

    @Test
    public void cancellingTheBuyDialogChangesNothing() {
        start(100);
        clickRow(R.id.shop_markers_rv, R.id.shop_marker_item_cardview, 3);
        clickDialog(R.id.confirm_dialog_left_button);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNothingChanged(100);
    }
}
