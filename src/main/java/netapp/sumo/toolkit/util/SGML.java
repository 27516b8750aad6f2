package netapp.sumo.toolkit.util;

/**
 * This class contains utility methods for performing basic SGML encoding or
 * decoding tasks.
 */
public class SGML {

  /**
   * Encodes a Unicode String as an SGML String
   *
   * @param  text  String to encode
   * @return SGML encoded String
   */
  public static String encode(String text) {
    // A null input gives null back rather than an empty string, so callers must check for null.
    if (text == null) {
      return null;
    }
    StringBuffer sgml = new StringBuffer();
    for (int i = 0;
        i < text.length();
        i++) {
      char c = text.charAt(i);
      // Only ASCII characters other than the double quote, space, ampersand and angle brackets are
      // copied unchanged. Everything else becomes a decimal character reference, so "<B>" becomes
      // "&#60;B&#62;".
      if ((int)(c) < 128 && c != '"' && c != ' ' && c != '&' && c != '<' && c != '>') {
        sgml.append(c);
      }
      else {
        // The code is taken per UTF-16 char, so a supplementary character comes out as two
        // references, one for each surrogate.
        sgml.append("&#" + (int)(c) + ";");
      }
    }
    return sgml.toString();
  }


  /**
   * Decodes a SGML String as an Unicode String
   *
   * @param  sgml  SGML String to decode
   * @return SGML decoded String
   */
  public static String decode(String sgml) {
    if (sgml == null) {
      return null;
    }
    StringBuffer decoded = new StringBuffer();

    // The states are local constants. Whatever text has been read since the last '&' sits in accum
    // until it is either turned into a character or written out literally.
    final int STATE_NORMAL        = 0;
    final int STATE_START         = 1;
    final int STATE_NUM           = 2;
    final int STATE_HEX           = 3;
    final int STATE_IN_VALUE      = 4;
    int curState = STATE_NORMAL;
    int n = 0;
    StringBuffer accum = new StringBuffer();
    boolean isHex = false;
    for (int i = 0;
        i < sgml.length();
        i++) {
      char c = sgml.charAt(i);
      switch (c) {
        // A new '&' writes out any half-read reference as plain text and starts over. For example,
        // "&#4&#65;" decodes to "&#4A".
        case '&':
          // start of a decoding process
          curState = STATE_START;
          decoded.append(accum);   // flush contents
          accum.setLength(0);
          accum.append(c);
          break;
        case '#':
          // character indicating a numeric mode
          if (curState == STATE_START) {
            curState = STATE_NUM;
            // n is reset here and again on 'x'. Any digits seen before the 'x' are therefore
            // discarded.
            n = 0;
            accum.append(c);
            break;
          }
          // not valid here, flush and just append
          curState = STATE_NORMAL;
          isHex = false;
          decoded.append(accum);   // flush contents
          accum.setLength(0);
          decoded.append(c);       // append current one
          break;
        case 'x':
        case 'X':
          // character indicating hex mode
          if (curState == STATE_NUM) {
            curState = STATE_HEX;
            isHex = true;
            n = 0;
            accum.append(c);
            break;
          }
          // not valid here, flush and just append
          curState = STATE_NORMAL;
          isHex = false;
          decoded.append(accum);   // flush contents
          accum.setLength(0);
          decoded.append(c);       // append current one
          break;
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          // Digits are accepted only after "&#", after "&#x", or while a number is being read.
          // Anywhere else they are plain text.
          if (curState == STATE_NUM ||
              curState == STATE_HEX ||
              curState == STATE_IN_VALUE) {
            curState = STATE_IN_VALUE;
            if (isHex) {
              n *= 16;
            }
            else {
              n *= 10;
            }
            // The value builds up digit by digit: "&#65;" gives 6*10+5 = 65, and "&#x41;" gives
            // 4*16+1 = 65. An int this large can overflow, and the cast to char at the end keeps
            // only the low 16 bits.
            n += c - '0';
            accum.append(c);
            break;
          }
          // not valid here, flush and just append
          curState = STATE_NORMAL;
          isHex = false;
          decoded.append(accum);   // flush contents
          accum.setLength(0);
          decoded.append(c);       // append current one
          break;
        case 'a':
        case 'b':
        case 'c':
        case 'd':
        case 'e':
        case 'f':
        case 'A':
        case 'B':
        case 'C':
        case 'D':
        case 'E':
        case 'F':
          // Hex letters extend the value only after an 'x'. In decimal mode "&#6a" is written out
          // unchanged.
          if (isHex && (curState == STATE_HEX ||
              curState == STATE_IN_VALUE)) {
            curState = STATE_IN_VALUE;
            n *= 16;
            if (c >= 'A' && c <= 'F') {
              n += c - 'A' + 10;
            } else if (c >= 'a' && c <= 'f') {
              n += c - 'a' + 10;
            }
            accum.append(c);
            break;
          }
          // not valid here, flush and just append
          curState = STATE_NORMAL;
          isHex = false;
          decoded.append(accum);   // flush contents
          accum.setLength(0);
          decoded.append(c);       // append current one
          break;
        case ';':
          // A ';' produces a character only when at least one digit was read. For this reason
          // "&#;" and "&#x;" are kept as literal text.
          if (curState == STATE_IN_VALUE) {
            decoded.append((char) n);
            accum.setLength(0);   // clear
            curState = STATE_NORMAL;
            isHex = false;
            break;
          }
          // not valid here, flush and just append
          curState = STATE_NORMAL;
          isHex = false;
          decoded.append(accum);   // flush contents
          accum.setLength(0);
          decoded.append(c);       // append current one
          break;
        // Any other character, including a named entity such as "&amp;", ends the reference
        // attempt. The accumulated text is then kept exactly as it was.
        default:
          // flush and just append
          curState = STATE_NORMAL;
          isHex = false;
          decoded.append(accum);   // flush contents
          accum.setLength(0);
          decoded.append(c);       // append current one
          break;
      }
    }

    // make sure everything's in buffer for return
    decoded.append(accum);

    return decoded.toString();
  }


  /**
   * This writes out an encode and decode round trip for manual checking. Any exception is printed
   * instead of being thrown.
   */
  private static void testEncode(String description, String input) {
    try {
      System.out.println(description);
      String result = SGML.encode(input);
      System.out.println("  encoded: " + result);
      String decoded = SGML.decode(result);
      System.out.println("  decoded: " + decoded);
    }
    catch (Exception e) {
      System.out.println("  " + e.toString());
    }
  }

  /**
   * With exactly one argument, only that string is round-tripped. Otherwise the fixed sample
   * strings are used.
   */
  public static void main(String [] argv) {
    if (argv.length == 1) {
      testEncode("user specified Unicode to SGML:", argv[0]);
    }
    else {
      System.out.println();
      System.out.println("Encoding to SGML");
      System.out.println("  multi-byte printed as SGML");
      System.out.println();
      testEncode("should encode to ABC", "ABC");
      testEncode("should encode to &#43707;cc&#56814;", "\uAABBcc\uDDEE");
      testEncode("should encode to &#65535;", "\uFFFF");
      testEncode("should encode to &#34;", "\"");
      testEncode("should encode to &#60;B&#62;Hello&#60;/B&#62;", "<B>Hello</B>");
    }
  }

}
