package waho.keyboard.fontmapping;

/**
 * Vowel signs (laga matars) of the Punjabi Inscript keyboard, in the same grid and snackbar as
 * the Gurmukhi letters; only the table differs. gurmukhiletters reads it under "Gurmukhi Letters".
 */
public class LagaMataras extends gurmukhiletters {

    public LagaMataras() {
        gl = "{\"Gurmukhi Letters\":[{\"keycode\":\"e\",\"char\":\"\u0a3e\"},{\"keycode\":\"f\",\"char\":\"\u0a3f\"},{\"keycode\":\"r\",\"char\":\"\u0a40\"},{\"keycode\":\"g\",\"char\":\"\u0a41\"},{\"keycode\":\"t\",\"char\":\"\u0a42\"},{\"keycode\":\"s\",\"char\":\"\u0a47\"},{\"keycode\":\"w\",\"char\":\"\u0a48\"},{\"keycode\":\"a\",\"char\":\"\u0a4b\"},{\"keycode\":\"q\",\"char\":\"\u0a4c\"},{\"keycode\":\"x\",\"char\":\"\u0a70\"},{\"keycode\":\"shift+x\",\"char\":\"\u0a02\"},{\"keycode\":\"shift+4\",\"char\":\"\u0a71\"}]}";
    }
}
