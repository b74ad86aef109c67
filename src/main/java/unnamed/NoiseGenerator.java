/*
 * Holds standalone methods with no shared state and no fields. Static printers each write one
 * decoded string to standard output, while instance methods return the current time as a Date.
 * Other methods compare successive clock readings and print one of three decoded messages, throw a
 * checked Exception wrapped in RuntimeException, or run an empty ten-step loop. No method calls
 * another or depends on call order.
 */
package unnamed;

import java.util.Date;

public class NoiseGenerator {

  /**
   * args is never read; the output depends only on the decoded constant, and the same holds for
   * every printStatus method.
   */
  public static void printStatusOne(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printStatusTwo(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printStatusThree(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printStatusFour(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printStatusFive(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printStatusSix(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printStatusSeven(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  /**
   * Always ends by throwing a RuntimeException whose cause is the checked Exception built just
   * above, so callers need no throws clause.
   */
  public void throwWrappedOne() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Each call returns a new Date set to the moment of the call, to the millisecond.
   */
  public Date createDateOne() {
    return new Date();
  }

  public Date createDateTwo() {
    return new Date();
  }

  /**
   * Reads the clock three times: time1, then a new reading for the less-than test, then another
   * for the equality test. With readings 100, 100, 101, the first test fails because 100 < 100 is
   * false, and the second compares 101 == 100, also false, so the last branch prints even though
   * the first two readings matched.
   */
  public void checkClockOne() {
    long time1 = System.currentTimeMillis();

    // Because currentTimeMillis follows wall-clock time, this branch is reached only if the system
    // clock is set back between the two reads.
    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Same three-reading comparison as checkClockOne, with its own decoded messages.
   */
  public void checkClockTwo() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void checkClockThree() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Like the other checkClock methods, each branch prints exactly one line, so every call writes
   * one line.
   */
  public void checkClockFour() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public Date createDateThree() {
    return new Date();
  }

  public void checkClockFive() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public Date createDateFour() {
    return new Date();
  }

  public void checkClockSix() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Same structure as checkClockOne, so the same 100, 100, 101 readings would also reach the final
   * branch here.
   */
  public void checkClockTen() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public Date createDateFive() {
    return new Date();
  }

  public Date createDateSix() {
    return new Date();
  }

  public void checkClockSeven() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void checkClockEight() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void checkClockNine() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Same wrap-and-throw as throwWrappedOne; the method never returns normally.
   */
  public void throwWrappedTwo() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date createDateSeven() {
    return new Date();
  }

  public void checkClockEleven() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public Date createDateEight() {
    return new Date();
  }

  /**
   * The equality branch needs the third reading to match time1, which is likely only when all
   * reads fall within one millisecond.
   */
  public void checkClockTwelve() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void checkClockThirteen() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public void checkClockFourteen() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  public Date createDateNine() {
    return new Date();
  }

  public Date createDateTen() {
    return new Date();
  }

  public void checkClockFifteen() {
    long time1 = System.currentTimeMillis();

    if (System.currentTimeMillis() < time1) {
      System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == time1) {
      System.out.println(StringDecoder.decode(""));
    } else {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Always throws; the inner Exception is available from getCause on the RuntimeException.
   */
  public void throwWrappedThree() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Counts i from 0 to 9 with an empty body and returns nothing, so the loop has no observable
   * effect.
   */
  public void spinLoopOne() {
    for (int i = 0; i < 10; i++) {
      // wasting CPU time
    }
  }

  public void spinLoopTwo() {
    for (int i = 0; i < 10; i++) {
      // wasting CPU time
    }
  }

  public void spinLoopThree() {
    for (int i = 0; i < 10; i++) {
      // wasting CPU time
    }
  }

  /**
   * Same ten-step empty loop as spinLoopOne.
   */
  public void spinLoopFour() {
    for (int i = 0; i < 10; i++) {
      // wasting CPU time
    }
  }

  /**
   * Same ten-step empty loop; no state changes and nothing is returned.
   */
  public void spinLoopFive() {
    for (int i = 0; i < 10; i++) {
      // wasting CPU time
    }
  }
}
