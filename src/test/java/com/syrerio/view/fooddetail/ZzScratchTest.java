package com.syrerio.view.fooddetail;

import android.os.Bundle;

import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.RecipeCreatorNewFragment;
import com.syrerio.view.fragments.RecipeFragment;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ZzScratchTest {
    @Test
    public void look() {
        AppDriver app = Member.signedIn();
        Bundle b = new Bundle();
        b.putBoolean("isEditRecipe", false);
        b.putString("selectedDate", "2026-12-17");
        b.putString("moduleTitle", "Breakfast");
        ((LandingScreen) app.activity()).moveToFragment(new RecipeCreatorNewFragment(), b, true);
        app.settle();
        System.out.println(app.screen());
        app.type("edtTextIngredient", "chicken");
        app.settle(2000);
        System.out.println(app.screen());
    }

    @Test
    public void library() {
        AppDriver app = Member.signedIn();
        ((LandingScreen) app.activity()).moveToFragment(new RecipeFragment(), null, true);
        app.settle();
        app.pick("bari_list_listView", "1");
        app.settle();
        System.out.println(app.screen());
        app.pick("listViewRecipe", "0");
        app.settle();
        System.out.println(app.screen());
        app.tap("imgViewFavorites");
        app.settle();
        System.out.println(app.screen());
        System.out.println(com.syrerio.backend.BackendStandIn.store().records(com.syrerio.backend.BackendStandIn.store().userByEmail("member@example.com").id, "fav_recipes"));
        app.back(); app.back(); app.settle();
        app.tap("fav_list_layout");
        app.settle();
        System.out.println(app.screen());
    }
}
