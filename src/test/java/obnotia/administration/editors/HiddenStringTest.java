package obnotia.administration.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HiddenStringTest {

    @Test
    void emptyHiddenNameNoLongerBreaksClassInitialisation() {
        // the static initialiser decodes an empty hidden name; it used to throw
        assertEquals("", CustomBlockTag.blockTag.toString());
        // DialogStrings is built the same way and must also come out empty.
        assertEquals("", new DialogStrings().toString());
    }
}
