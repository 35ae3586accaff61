/*
 * Unit tests for Instruction: the rules of its equals method, the ghost placeholder and visit
 * counter, and a save to IData and read back that must keep every field.
 */
package wm.bci.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wm.data.IData;
import com.wm.data.IDataUtil;
import org.junit.Test;

public class InstructionTest {

  private static Instruction instruction(int id, String flowType, String nsName) {
    Instruction instruction = new Instruction().setID(id).setFlowType(flowType);
    instruction.setNSName(nsName);
    return instruction;
  }

  @Test
  public void equalsUsesPositiveIdsThenTheFieldsSetOnThisSide() {
    // Equal positive IDs are enough, even with different flow types and namespace names.
    assertEquals(instruction(7, "INVOKE", "a"), instruction(7, "MAPSET", "b"));

    Instruction loose = instruction(0, "INVOKE", "a");
    Instruction other = instruction(0, "INVOKE", "a");
    other.setServiceName("pub:x");
    other.setCurrentPath("-1/0");
    // With ID 0 the comparison uses flow type and namespace name, plus service name and current
    // path only when they are set on the receiver. So loose matches other but not the reverse. A
    // null flow type or namespace name on the receiver fails the match.
    assertTrue(loose.equals(other));
    assertFalse(other.equals(loose));
    assertFalse(loose.equals(instruction(0, "INVOKE", "b")));
    assertFalse(instruction(0, null, "a").equals(loose));
    assertFalse(instruction(0, "INVOKE", null).equals(loose));
  }

  @Test
  public void ghostPlaceHolderEqualsNothingAndVisitedCounts() {
    Instruction ghost = Instruction.ghostPlaceHolder();
    assertEquals(-1, ghost.ID);
    assertEquals("Ghost", ghost.flowType);
    // Two ghosts, each with ID -1, are still not equal.
    assertFalse(ghost.equals(Instruction.ghostPlaceHolder()));

    ghost.visited();
    ghost.visited();
    assertEquals(2, ghost.visitCount);
  }

  @Test
  public void roundTripsThroughIData() {
    Instruction original = instruction(5, "MAPCOPY", "demo:svc");
    original.setCurrentPath("-1/0;2");
    original.setCurrentPathPrefix("-1/0");
    original.setPackageName("Demo");
    original.setServiceName("pub:x");
    original.setServiceType("flow");
    original.setFromPathString("/from");
    original.setToPathString("/to");
    original.setMapPathString("/map");
    original.setDisplayText("copy");
    original.setMockType("none");
    original.setVisitCount(4);
    original.setChildCount(3L);
    original.setVisitedChildCount(2L);

    IData data = original.getIData();
    // Child counts are stored as Long under the key InstWrap.ename gives for the token.
    assertEquals(3L, IDataUtil.get(data.getCursor(), InstWrap.ename(InstToken.childCount)));
    Instruction copy = new Instruction();
    copy.setIData(data);
    assertEquals(original.toString(), copy.toString());
    assertEquals("/from", copy.fromPathString);
    assertEquals("/to", copy.toPathString);
    assertEquals("/map", copy.mapPathString);
    assertEquals("copy", copy.displayText);
    assertEquals(4, copy.visitCount);
    assertEquals(Long.valueOf(3), copy.childCount);
    assertEquals(Long.valueOf(2), copy.visitedChildCount);
  }

  @Test
  public void missingChildCountsReadBackAsNull() {
    Instruction copy = new Instruction();
    // A ghost's IData carries no child counts, so both read back as null rather than zero.
    copy.setIData(Instruction.ghostPlaceHolder().getIData());
    assertEquals("Ghost", copy.flowType);
    assertNull(copy.childCount);
    assertNull(copy.visitedChildCount);
  }
}
