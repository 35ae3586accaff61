/*
 * Unit tests for HandlerUtil. They check how cleanCurrentPath fills a trailing "-1" from the
 * element's place among its parent's nodes, including map-action paths joined by ";". They also
 * cover how elements are classified by their parent chain or type name, and a reflective field
 * read.
 */
package wm.bci.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wm.lang.flow.FlowElement;
import com.wm.lang.flow.FlowInvoke;
import com.wm.lang.flow.FlowMapForEach;
import com.wm.lang.flow.FlowMapSet;
import com.wm.lang.flow.MapIf;
import com.wm.lang.ns.NSName;
import org.junit.Test;

public class HandlerUtilTest {

  private static final String NS = "demo:svc";
  private final HandlerUtil util = new HandlerUtil();

  @Test
  public void cleanCurrentPathResolvesTheTrailingIndex() {
    FlowInvoke invoke = new FlowInvoke(3, NS, new NSName("pub:x"));
    FlowElement stray = new FlowInvoke(9, NS, new NSName("pub:y"));
    FlowElement parent = new FlowElement(2, "SEQUENCE", NS, new FlowMapSet(4, NS), stray, invoke);

    // The "-1" becomes 2 because invoke is the third node. stray at index 1 is the same kind of
    // step but a different element, and an index already present is left alone.
    assertEquals("-1/3/2", util.cleanCurrentPath("-1/3/-1", parent, invoke));
    assertEquals("-1/3/0", util.cleanCurrentPath("-1/3/0", parent, invoke));
    // An element not among the parent's nodes leaves the path unchanged, and a null path gives
    // "-1".
    assertEquals("-1/3/-1", util.cleanCurrentPath("-1/3/-1", parent, new FlowInvoke(5, NS, new NSName("pub:x"))));
    assertEquals("-1", util.cleanCurrentPath(null, parent, invoke));
  }

  @Test
  public void mapIfMatchesOnlyAmongMapActions() {
    MapIf first = new MapIf(3, NS);
    MapIf second = new MapIf(4, NS);
    MapIf elsewhere = new MapIf(5, NS);
    FlowElement map = new FlowElement(2, "MAP", NS, first, second);
    new FlowElement(1, "ROOT", NS, map, new FlowElement(9, "MAP", NS, elsewhere));

    assertEquals("-1/0;1", util.cleanCurrentPath("-1/0;-1", map, second));
    assertEquals(-1, util.indexOf(map.getNodes(), elsewhere));
    FlowElement mixed = new FlowElement(6, "SEQUENCE", NS, new FlowInvoke(7, NS, new NSName("pub:x")), new MapIf(8, NS));
    // A MapIf that follows a non-map node in a SEQUENCE is expected to come back as "-1", not
    // "-1/1".
    assertEquals("-1", util.cleanCurrentPath("-1/-1", mixed, mixed.getNodes()[1]));
  }

  @Test
  public void classifiesElements() {
    FlowMapSet inMap = new FlowMapSet(4, NS);
    FlowMapSet direct = new FlowMapSet(5, NS);
    new FlowMapForEach(2, NS, null, null, new FlowElement(3, "MAP", NS, inMap), direct);

    // True when the grandparent is the for-each, as for inMap in a MAP inside it. False for
    // direct, a node of the for-each itself, and for a set with no parent.
    assertTrue(util.isParentFlowMapForEach(inMap));
    assertFalse(util.isParentFlowMapForEach(direct));
    assertFalse(util.isParentFlowMapForEach(new FlowMapSet(6, NS)));
    assertTrue(util.isServiceTypeElement("java/unknown"));
    assertTrue(util.isServiceTypeElement("ROOT"));
    assertFalse(util.isServiceTypeElement("INVOKE"));
  }

  @Test
  public void readsAFieldByReflection() {
    ExecPathItem<Instruction> item = new ExecPathItem<>(new Instruction());
    assertSame(item.getInstructionStack(), util.getFieldvalue(ExecPathItem.class, item, "instructionStack"));
    // An unknown field name yields null rather than an exception.
    assertNull(util.getFieldvalue(ExecPathItem.class, item, "noSuchField"));
  }
}
