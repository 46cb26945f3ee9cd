package com.syrerio.view.landing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The member's new cards pop up once a day, one after the other, and are marked read. */
@RunWith(AppTestRunner.class)
public class DailyCardsTest {

    @Test
    public void newCardsPopUpOneAfterTheOtherOnceADay() {
        Store.User u = Member.create();
        // A weight on record earns the "first weight" card besides the welcome card.
        BackendStandIn.store().records(u.id, "weights").add(Json.obj("date", "2026-01-05", "weight", "238"));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();

        // The first card shows and is reported as read; the second waits.
        assertNotNull(app.findOrNull("iv_card_front"));
        JsonArray cards = BackendStandIn.store().records(u.id, "cards");
        assertEquals(2, cards.size());
        assertEquals(true, read(cards, 1));
        assertEquals(false, read(cards, 2));

        // Closing it brings the next card 5 seconds later, reported in turn.
        app.tap("iv_close_card");
        app.settle(6000);
        assertNotNull(app.findOrNull("iv_card_front"));
        assertEquals(true, read(cards, 2));
        app.tap("iv_close_card");

        // The app started again the same day asks for no cards: nothing pops up.
        BackendStandIn.store().records(u.id, "water").add(Json.obj("date", "2026-01-06", "total", "8"));
        AppDriver again = AppDriver.launch();
        assertNull(again.findOrNull("iv_card_front"));
        assertEquals(2, cards.size());
    }

    private static boolean read(JsonArray cards, int id) {
        for (int i = 0; i < cards.size(); i++) {
            JsonObject c = cards.get(i).getAsJsonObject();
            if (c.get("id").getAsInt() == id) return c.get("read").getAsBoolean();
        }
        throw new AssertionError("no card " + id);
    }
}
