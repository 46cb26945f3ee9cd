// Stand-in for the app's backend (its web API is not available): the nutrition tip that the food
// detail screens show (AddFoodDetailFragment, EditFoodDetailFragment,
// RecipeIngredientEditNewFragment). Favourites, my foods and logging are in FoodRoutes.
package com.syrerio.backend;

import java.time.LocalDate;

/** Tips_Url. */
public final class FoodDetailRoutes implements Routes {

    @Override
    public void register(Backend api) {
        api.post("tips", this::tips);
    }

    /** Tips_Url {user_id, clinic_id}: response.message "success" and the day's tip in data. */
    private Reply tips(Call c) {
        String tip = TIPS[LocalDate.now().getDayOfYear() % TIPS.length];
        return Reply.response("message", "success", "data", tip);
    }

    /** Seed: the program's nutrition tips (catalog data), one shown per day. */
    private static final String[] TIPS = {
            "eat your protein first at every meal.",
            "take small bites and chew each one well before the next.",
            "stop eating at the first sign of fullness.",
            "wait 30 minutes after a meal before you drink.",
            "keep sugary drinks and sweets out of your day.",
    };
}
