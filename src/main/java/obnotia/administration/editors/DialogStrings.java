/*
 * toString returns the result of XOR-ing each character of a string constant with a repeating
 * five-value key.
 */
package obnotia.administration.editors;

class DialogStrings {

        public String toString() {

                String t;

                t = "";

                return decode(t);

        }
        
        //
        // XOR-decodes a string constant with a five-character key.
        //
        private static String decode(String str)
        {
                char data [] = str.toCharArray();

        for (int i = 0, c = data.length; i < c; i++)
        {
            // Position i modulo 5 picks the key value, so characters 0, 5 and 10 share one value;
            // running decode twice restores the input, since XOR undoes itself.
            switch (i % 5)
            {
            case 0: data[i] ^= 60; break;
            case 1: data[i] ^= 38; break;
            case 2: data[i] ^= 68; break;
            case 3: data[i] ^= 24; break;
            case 4: data[i] ^= 8;  break;
            }
        }

        return new String(data);
        }

}
