package waho.keyboard.fontmapping;

/**
 * Foot symbols (pairin) of the Punjabi Inscript keyboard, in the same grid and snackbar as the
 * Gurmukhi letters; only the table differs. gurmukhiletters reads it under "Gurmukhi Letters".
 */
public class FootSymbols extends gurmukhiletters {

    public FootSymbols() {
        gl = "{\"Gurmukhi Letters\":[{\"keycode\":\"shift+`\",\"char\":\"\u0a4d\u0a39\"},{\"keycode\":\"shift+3\",\"char\":\"\u0a4d\u0a30\"},{\"keycode\":\"shift+1\",\"char\":\"\u0a4d\u0a35\"},{\"keycode\":\"shift+2\",\"char\":\"\u0a4d\u0a2f\"},{\"keycode\":\"]\",\"char\":\"\u0a3c\"},{\"keycode\":\"d\",\"char\":\"\u0a4d\"}]}";
    }
}
