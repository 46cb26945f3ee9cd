package com.syrerio.view.utils;

import java.util.regex.Pattern;

/**
 * Utility class to check if user input contains time, repetition, or activity tracking information.
 * Can be used to differentiate between exercise data and general user input.
 */
public class ExerciseInputValidator {

    /**
     * Checks if the input string contains any time information.
     * 
     * @param input The user input string to check
     * @return true if time information is found, false otherwise
     */
    public static boolean containsTimeInformation(String input) {
        // Null or blank input is never time information, and the regexes below are never run on
        // it.
        if (input == null || input.trim().isEmpty()) {
            return false;
        }
        
        // Every pattern is written in lower case and compiled without a case-insensitive flag, so
        // "Tracked 5000 Steps" matches only after this lowering.
        String lowerInput = input.toLowerCase().trim();
        
        // Check for English time patterns
        if (checkEnglishTimePatterns(lowerInput)) {
            // English is tried first and short-circuits, so the Spanish patterns run only when no
            // English pattern matched.
            return true;
        }
        
        // Check for Spanish time patterns
        return checkSpanishTimePatterns(lowerInput);
    }

    /**
     * Checks if the input string contains any repetition information.
     * 
     * @param input The user input string to check
     * @return true if repetition information is found, false otherwise
     */
    public static boolean containsRepetitionInformation(String input) {
        if (input == null || input.trim().isEmpty()) {
            return false;
        }
        
        String lowerInput = input.toLowerCase().trim();
        
        // Check for English repetition patterns
        if (checkEnglishRepetitionPatterns(lowerInput)) {
            return true;
        }
        
        // Check for Spanish repetition patterns
        return checkSpanishRepetitionPatterns(lowerInput);
    }

    /**
     * Checks if the input string contains any exercise-related information (time, reps, or activity tracking).
     * 
     * @param input The user input string to check
     * @return true if exercise information is found, false otherwise
     */
    public static boolean containsExerciseInformation(String input) {
        if (input == null || input.trim().isEmpty()) {
            return false;
        }
        
        String lowerInput = input.toLowerCase().trim();
        
        // Each check repeats the null, blank and lower-casing steps on the raw input, so passing
        // input here gives the same result as passing a lowered copy. The result is true if any
        // one of the three checks is true.
        return containsTimeInformation(input) || containsRepetitionInformation(input) || containsActivityTrackingInformation(input);
    }

    /**
     * Checks if the input string contains step, distance, calorie, heart rate, floor, or activity information.
     * 
     * @param input The user input string to check
     * @return true if activity tracking information is found, false otherwise
     */
    public static boolean containsActivityTrackingInformation(String input) {
        if (input == null || input.trim().isEmpty()) {
            return false;
        }
        
        String lowerInput = input.toLowerCase().trim();
        
        // Check for English activity tracking patterns
        if (checkEnglishActivityPatterns(lowerInput)) {
            return true;
        }
        
        // Check for Spanish activity tracking patterns
        return checkSpanishActivityPatterns(lowerInput);
    }

    /**
     * Checks for English time patterns like "30 minutes", "1 hour", "for 45 mins", "10-minute walk"
     */
    private static boolean checkEnglishTimePatterns(String input) {
        // Numeric time patterns
        if (Pattern.compile("\\b(\\d+)\\s*(minute|minutes|min|mins|hour|hours|hr|hrs)\\b").matcher(input).find()) {
            return true;
        }
        
        // Word-based time patterns
        if (Pattern.compile("\\b(one|two|three|four|five|six|seven|eight|nine|ten|eleven|twelve|thirteen|fourteen|fifteen|sixteen|seventeen|eighteen|nineteen|twenty|thirty|forty|fifty|sixty)\\s*(minute|minutes|hour|hours)\\b").matcher(input).find()) {
            return true;
        }
        
        // Duration patterns
        if (Pattern.compile("\\bfor\\s+(\\d+|\\w+)\\s*(minute|minutes|min|mins|hour|hours|hr|hrs)\\b").matcher(input).find()) {
            return true;
        }
        
        // Hyphenated time patterns (10-minute walk)
        if (Pattern.compile("\\b(\\d+)-(minute|minutes|hour|hours)\\b").matcher(input).find()) {
            return true;
        }
        
        // Compound time patterns (1 hour 30 minutes)
        if (Pattern.compile("\\b(\\d+)\\s+(minute|hour)\\s+(\\w+)").matcher(input).find()) {
            return true;
        }
        
        // Time with context patterns (45 minutes of running)
        if (Pattern.compile("\\b(\\d+|\\w+)\\s*(minute|minutes|hour|hours)\\s+of\\s+").matcher(input).find()) {
            return true;
        }
        
        return false;
    }

    /**
     * Checks for Spanish time patterns like "30 minutos", "1 hora", "durante 45 mins"
     */
    private static boolean checkSpanishTimePatterns(String input) {
        // Numeric time patterns
        if (Pattern.compile("\\b(\\d+)\\s*(minuto|minutos|min|mins|hora|horas)\\b").matcher(input).find()) {
            return true;
        }
        
        // Word-based time patterns
        if (Pattern.compile("\\b(uno|una|dos|tres|cuatro|cinco|seis|siete|ocho|nueve|diez|quince|veinte|treinta|cuarenta|cincuenta|sesenta)\\s*(minuto|minutos|hora|horas)\\b").matcher(input).find()) {
            return true;
        }
        
        // Duration patterns with prepositions
        if (Pattern.compile("\\b(por|durante)\\s+(\\d+|\\w+)\\s*(minuto|minutos|min|mins|hora|horas)\\b").matcher(input).find()) {
            return true;
        }
        
        // "de X minutos/horas" pattern
        if (Pattern.compile("\\bde\\s+(\\d+|\\w+)\\s*(minuto|minutos|hora|horas)\\b").matcher(input).find()) {
            return true;
        }
        
        // Time with context patterns (45 minutos de correr)
        if (Pattern.compile("\\b(\\d+|\\w+)\\s*(minuto|minutos|hora|horas)\\s+de\\s+").matcher(input).find()) {
            return true;
        }
        
        // "hice X por Y minutos" pattern
        return Pattern.compile("\\bhice\\s+\\w+\\s+por\\s+(\\d+|\\w+)\\s*(minuto|minutos|hora|horas)\\b").matcher(input).find();
    }

    /**
     * Checks if the input appears to be in Spanish (basic heuristic)
     */
    private static boolean isSpanishInput(String input) {
        String[] spanishIndicators = {
            "hice", "fui", "corrí", "caminé", "ejercicio", "gimnasio", "yoga", "correr", "caminar"
        };
        
        for (String indicator : spanishIndicators) {
            if (input.contains(indicator)) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Checks for English repetition patterns like "8 reps", "3 sets of 10", "2 rounds of burpees"
     */
    private static boolean checkEnglishRepetitionPatterns(String input) {
        // Numeric repetition patterns
        if (Pattern.compile("\\b(\\d+)\\s*(rep|reps|repetition|repetitions)\\b").matcher(input).find()) {
            return true;
        }
        
        // Repetition with context patterns
        if (Pattern.compile("\\b(\\d+)\\s*(rep|reps|repetition|repetitions)\\s+of\\s+").matcher(input).find()) {
            return true;
        }
        
        // Set and rep patterns
        if (Pattern.compile("\\b(\\d+)\\s*sets?\\s+of\\s+(\\d+)\\s*(rep|reps|repetition|repetitions)\\b").matcher(input).find()) {
            return true;
        }
        
        // Round patterns
        if (Pattern.compile("\\b(\\d+)\\s*rounds?\\s+of\\s+").matcher(input).find()) {
            return true;
        }
        
        // Number of sets patterns
        if (Pattern.compile("\\b(\\d+)\\s*sets?\\s+\\w+").matcher(input).find()) {
            return true;
        }
        
        // Times patterns - "10 times"
        if (Pattern.compile("\\b(\\d+)\\s*times?\\b").matcher(input).find()) {
            return true;
        }
        
        // Times shorthand pattern - "5x pullups", "15x burpees"
        if (Pattern.compile("\\b(\\d+)x\\s+").matcher(input).find()) {
            return true;
        }
        
        // Word-based repetition patterns
        if (Pattern.compile("\\b(one|two|three|four|five|six|seven|eight|nine|ten|eleven|twelve|thirteen|fourteen|fifteen|sixteen|seventeen|eighteen|nineteen|twenty|thirty|forty|fifty|sixty)\\s*(rep|reps|repetition|repetitions|times)\\b").matcher(input).find()) {
            return true;
        }
        
        // Number with exercise pattern (2 pullups, 3 pushups)
        return Pattern.compile("\\b(\\d+)\\s+(pullup|pullups|pushup|pushups|burpee|burpees|squat|squats|lunge|lunges|situp|situps|crunch|crunches|plank|planks|jumping\\s+jack|jumping\\s+jacks|dip|dips|chinup|chinups|deadlift|deadlifts|bench|benches|row|rows|curl|curls|press|presses|fly|flies|extension|extensions|curl|curls|tricep|triceps|bicep|biceps|shoulder|shoulders|chest|back|leg|legs|arm|arms|abs|abdominal|abdominals)\\b").matcher(input).find();
    }

    /**
     * Checks for Spanish repetition patterns like "8 repeticiones", "3 series de 10", "2 rondas de burpees"
     */
    private static boolean checkSpanishRepetitionPatterns(String input) {
        // Numeric repetition patterns
        if (Pattern.compile("\\b(\\d+)\\s*(rep|reps|repeticion|repeticiones)\\b").matcher(input).find()) {
            return true;
        }
        
        // Repetition with context patterns
        if (Pattern.compile("\\b(\\d+)\\s*(rep|reps|repeticion|repeticiones)\\s+de\\s+").matcher(input).find()) {
            return true;
        }
        
        // Set and rep patterns
        if (Pattern.compile("\\b(\\d+)\\s*series?\\s+de\\s+(\\d+)\\s*(rep|reps|repeticion|repeticiones)\\b").matcher(input).find()) {
            return true;
        }
        
        // Round patterns
        if (Pattern.compile("\\b(\\d+)\\s*rondas?\\s+de\\s+").matcher(input).find()) {
            return true;
        }
        
        // Number of sets patterns
        if (Pattern.compile("\\b(\\d+)\\s*series?\\s+\\w+").matcher(input).find()) {
            return true;
        }
        
        // Times patterns - "10 veces"
        if (Pattern.compile("\\b(\\d+)\\s*veces?\\b").matcher(input).find()) {
            return true;
        }
        
        // Times shorthand pattern - "5x dominadas", "15x burpees"
        if (Pattern.compile("\\b(\\d+)x\\s+").matcher(input).find()) {
            return true;
        }
        
        // Word-based repetition patterns
        if (Pattern.compile("\\b(uno|una|dos|tres|cuatro|cinco|seis|siete|ocho|nueve|diez|quince|veinte|treinta|cuarenta|cincuenta|sesenta)\\s*(rep|reps|repeticion|repeticiones|veces)\\b").matcher(input).find()) {
            return true;
        }
        
        // Number with exercise pattern (2 dominadas, 3 flexiones)
        return Pattern.compile("\\b(\\d+)\\s+(dominada|dominadas|flexion|flexiones|sentadilla|sentadillas|estocada|estocadas|burpee|burpees|plancha|planchas|fondos|fondo|remo|remos|curl|curls|press|presses|extension|extensiones|tricep|triceps|bicep|biceps|hombro|hombros|pecho|espalda|pierna|piernas|brazo|brazos|abs|abdominal|abdominales)\\b").matcher(input).find();
    }

    /**
     * Checks for English activity tracking patterns like "80 steps", "5 miles", "500 calories", "150 bpm"
     */
    private static boolean checkEnglishActivityPatterns(String input) {
        // Step patterns
        if (Pattern.compile("\\b(\\d+)\\s*(step|steps)\\b").matcher(input).find()) {
            // The comma in "10,000 steps" is a word boundary, so "000 steps" alone satisfies this
            // pattern.
            return true;
        }
        
        // Distance patterns - miles, km, meters, yards, feet
        if (Pattern.compile("\\b(\\d+(\\.\\d+)?)\\s*(mile|miles|km|kilometer|kilometers|meter|meters|m|yard|yards|foot|feet|ft)\\b").matcher(input).find()) {
            return true;
        }
        
        // Calorie patterns
        if (Pattern.compile("\\b(\\d+)\\s*(calorie|calories|cal)\\b").matcher(input).find()) {
            return true;
        }
        
        // Heart rate patterns - bpm, beats per minute
        if (Pattern.compile("\\b(\\d+)\\s*(bpm|beats?\\s+per\\s+minute|heart\\s+rate)\\b").matcher(input).find()) {
            return true;
        }
        
        // Floor patterns
        if (Pattern.compile("\\b(\\d+)\\s*(floor|floors|level|levels|story|stories)\\b").matcher(input).find()) {
            return true;
        }
        
        // Active minutes patterns
        if (Pattern.compile("\\b(\\d+)\\s*(active\\s+minute|active\\s+minutes)\\b").matcher(input).find()) {
            return true;
        }
        
        // Word-based activity patterns
        if (Pattern.compile("\\b(one|two|three|four|five|six|seven|eight|nine|ten|eleven|twelve|thirteen|fourteen|fifteen|sixteen|seventeen|eighteen|nineteen|twenty|thirty|forty|fifty|sixty|seventy|eighty|ninety|hundred|thousand)\\s+(step|steps|mile|miles|calorie|calories|floor|floors|minute|minutes)\\b").matcher(input).find()) {
            return true;
        }
        
        // Context patterns - "5 miles of running"
        if (Pattern.compile("\\b(\\d+)\\s+(step|steps|mile|miles|calorie|calories)\\s+of\\s+").matcher(input).find()) {
            return true;
        }
        
        // Tracking context patterns - "tracked 5000 steps", "logged 3 miles", "recorded 200 calories"
        if (Pattern.compile("\\b(tracked|logged|recorded)\\s+(\\d+)\\s+(step|steps|mile|miles|calorie|calories)\\b").matcher(input).find()) {
            return true;
        }
        
        // Distance running/walking patterns - "5 miles in 30 minutes", "10 miles for running"
        return Pattern.compile("\\b(\\d+)\\s+(step|steps|mile|miles)\\s+(in|for|during)\\s+").matcher(input).find();
    }

    /**
     * Checks for Spanish activity tracking patterns like "80 pasos", "5 millas", "500 calorias", "150 lpm"
     */
    private static boolean checkSpanishActivityPatterns(String input) {
        // Step patterns
        if (Pattern.compile("\\b(\\d+)\\s*(paso|pasos)\\b").matcher(input).find()) {
            return true;
        }
        
        // Distance patterns - miles, km, meters, yards, feet
        if (Pattern.compile("\\b(\\d+(\\.\\d+)?)\\s*(milla|millas|km|kilometro|kilometros|metro|metros|m|yarda|yardas|pie|pies)\\b").matcher(input).find()) {
            return true;
        }
        
        // Calorie patterns
        if (Pattern.compile("\\b(\\d+)\\s*(caloria|calorias|cal)\\b").matcher(input).find()) {
            return true;
        }
        
        // Heart rate patterns - lpm, latidos por minuto
        if (Pattern.compile("\\b(\\d+)\\s*(lpm|latidos?\\s+por\\s+minuto|ritmo\\s+cardiaco)\\b").matcher(input).find()) {
            return true;
        }
        
        // Floor patterns
        if (Pattern.compile("\\b(\\d+)\\s*(piso|pisos|nivel|niveles)\\b").matcher(input).find()) {
            return true;
        }
        
        // Active minutes patterns
        if (Pattern.compile("\\b(\\d+)\\s*(minuto\\s+activo|minutos\\s+activos)\\b").matcher(input).find()) {
            return true;
        }
        
        // Word-based activity patterns
        if (Pattern.compile("\\b(uno|una|dos|tres|cuatro|cinco|seis|siete|ocho|nueve|diez|quince|veinte|treinta|cuarenta|cincuenta|sesenta|setenta|ochenta|noventa|cien|mil)\\s+(paso|pasos|milla|millas|caloria|calorias|piso|pisos|minuto|minutos)\\b").matcher(input).find()) {
            return true;
        }
        
        // Context patterns - "5 millas de correr"
        if (Pattern.compile("\\b(\\d+)\\s+(paso|pasos|milla|millas|caloria|calorias)\\s+de\\s+").matcher(input).find()) {
            return true;
        }
        
        // Tracking context patterns - "registrado 5000 pasos", "anotado 3 millas"
        if (Pattern.compile("\\b(registrado|anotado|contado)\\s+(\\d+)\\s+(paso|pasos|milla|millas|caloria|calorias)\\b").matcher(input).find()) {
            return true;
        }
        
        // Distance running/walking patterns - "5 millas en 30 minutos"
        return Pattern.compile("\\b(\\d+)\\s+(paso|pasos|milla|millas)\\s+(en|por|durante)\\s+").matcher(input).find();
    }

    /**
     * Test method to print the detection results for sample inputs
     */
    public static void main(String[] args) {
        // This harness prints results for manual inspection. It asserts nothing, and a wrong
        // result does not make it fail.
        String[] testCases = {
            // Repetitions - English
            "2 reps of pullups",
            "10 reps pushups",
            "3 sets of 15 reps",
            "5 pullups",
            "20 pushups",
            "3 rounds of burpees",
            "2 sets burpees",
            "15 repetitions",
            "10 times",
            "5x pullups",
            
            // Repetitions - Spanish
            "2 repeticiones de dominadas",
            "10 repeticiones flexiones",
            "3 series de 15 repeticiones",
            "5 dominadas",
            "20 flexiones",
            "3 rondas de burpees",
            "2 series burpees",
            "15 repeticiones",
            "10 veces",
            "5x dominadas",
            
            // No repetitions
            "I ran for 30 minutes",
            "Corrí por 30 minutos",
            "Just went to the gym",
            "Did some exercise",
            
            // Activity tracking - English
            "80 steps",
            "10,000 steps",
            "5 miles",
            "3.2 km",
            "500 calories",
            "150 bpm",
            "10 floors",
            "45 active minutes",
            "one hundred steps",
            
            // Activity tracking - Spanish
            "5 millas",
            "2000 pasos",
            "300 calorias",
            "120 lpm",
            "8 pisos",
            "30 minutos activos",
            
            // Activity tracking - Context patterns
            "Tracked 5000 steps",
            "Registrado 3 millas",
            
            // No repetitions
            "five hundred meter running",
            "300 meter running"
        };
        
        System.out.println("Testing ExerciseInputValidator:");
        System.out.println("================================");
        
        for (String testCase : testCases) {
            boolean hasTime = containsTimeInformation(testCase);
            boolean hasReps = containsRepetitionInformation(testCase);
            boolean hasActivity = containsActivityTrackingInformation(testCase);
            boolean hasExercise = containsExerciseInformation(testCase);
            
            System.out.printf("'%s':\n", testCase);
            System.out.printf("  Time: %s, Reps: %s, Activity: %s, Exercise: %s\n",
                hasTime ? "YES" : "NO",
                hasReps ? "YES" : "NO",
                hasActivity ? "YES" : "NO",
                hasExercise ? "YES" : "NO");
            System.out.println();
        }
    }
}
