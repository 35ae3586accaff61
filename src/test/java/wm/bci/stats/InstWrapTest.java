/*
 * Unit tests for the InstWrap builders that turn flow elements and services into Instruction
 * records. They check the ID, flow type, namespace name, pipeline paths and invoked service that
 * each builder copies, and the index path each record gets from its element's place in the tree.
 */
package wm.bci.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.wm.lang.flow.FlowElement;
import com.wm.lang.flow.FlowInvoke;
import com.wm.lang.flow.FlowMapCopy;
import com.wm.lang.flow.FlowMapDelete;
import com.wm.lang.flow.FlowMapForEach;
import com.wm.lang.flow.FlowMapInvoke;
import com.wm.lang.flow.FlowMapSet;
import com.wm.lang.flow.FlowSequence;
import com.wm.lang.flow.MapWmPathInfo;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSService;
import com.wm.lang.ns.NSServiceType;
import org.junit.Test;

public class InstWrapTest {

  private static final String NS = "demo:svc";
  private final InstWrap wrap = new InstWrap();

  @Test
  public void recordsFlowStepsAndSequences() {
    FlowInvoke invoke = new FlowInvoke(3, NS, new NSName("pub:call"));
    FlowSequence sequence = new FlowSequence(2, NS, "TRY", invoke);
    // The ROOT element gives the sequence a parent, so the invoke's path reads "-1/0/0": root,
    // then the sequence at index 0, then the invoke at index 0.
    new FlowElement(1, "ROOT", NS, sequence);

    Instruction step = wrap._prepFlowState(invoke);
    assertEquals(3, step.ID);
    assertEquals("INVOKE", step.flowType);
    assertEquals(NS, step.NSName);
    assertEquals("-1/0/0", step.currentPath);
    Instruction seq = wrap._prepFlowSequence(sequence);
    // A sequence is recorded under its form type, here TRY, not under SEQUENCE.
    assertEquals("TRY", seq.flowType);
    assertEquals("-1/0", seq.currentPath);
  }

  @Test
  public void recordsMapActionsWithTheirPaths() {
    FlowMapDelete delete = new FlowMapDelete(3, NS);
    FlowMapSet set = new FlowMapSet(4, NS);
    FlowMapCopy copy = new FlowMapCopy(5, NS);
    FlowMapForEach forEach = new FlowMapForEach(6, NS, new MapWmPathInfo("/in"), new MapWmPathInfo("/out"));
    new FlowElement(1, "ROOT", NS, new FlowElement(2, "MAP", NS, delete, set, copy, forEach));

    Instruction deleted = wrap._prepFlowMapDelete(delete, new MapWmPathInfo("/gone"));
    assertEquals("/gone", deleted.mapPathString);
    // Map actions join their index with ";" instead of "/". Here delete is node 0 of the MAP at
    // index 0, and the for-each is node 3.
    assertEquals("-1/0;0", deleted.currentPath);
    assertEquals("/value", wrap._prepFlowMapSet(set, new MapWmPathInfo("/value")).mapPathString);
    Instruction copied = wrap._prepFlowMapCopy(copy, new MapWmPathInfo("/from"), new MapWmPathInfo("/to"));
    assertEquals("/from", copied.fromPathString);
    assertEquals("/to", copied.toPathString);
    // The for-each's in-array and out-array paths land in the same from and to fields a copy uses.
    Instruction each = wrap._prepFlowMapForEach(forEach, forEach.getInarrayPathInfo(), forEach.getOutarrayPathInfo());
    assertEquals("/in", each.fromPathString);
    assertEquals("/out", each.toPathString);
    assertEquals("-1/0;3", each.currentPath);
  }

  @Test
  public void recordsInvokesWithTheInvokedService() {
    FlowInvoke invoke = new FlowInvoke(2, NS, new NSName("pub:first"));
    FlowMapInvoke mapInvoke = new FlowMapInvoke(4, NS, new NSName("pub:second"));
    FlowMapSet set = new FlowMapSet(5, NS);
    new FlowElement(1, "ROOT", NS, invoke, new FlowElement(3, "MAP", NS, mapInvoke, set));

    assertEquals("pub:first", wrap._prepFlowInvoke(invoke).serviceName);
    Instruction mapped = wrap._prepFlowMapInvoke(mapInvoke);
    assertEquals("pub:second", mapped.serviceName);
    // The MAP is the root's second node and the map invoke its first, hence "-1/1;0". A map action
    // that invokes no service records a null service name.
    assertEquals("-1/1;0", mapped.currentPath);
    assertEquals("pub:second", wrap._prepFlowElementService(mapInvoke).serviceName);
    assertNull(wrap._prepFlowElementService(set).serviceName);
  }

  @Test
  public void recordsServicesWithoutFlowElement() {
    NSService service = new NSService(new NSName("pub:java"), new NSServiceType("java/unknown"));
    Instruction plain = wrap._prepNonFlowService(service);
    // A service with no flow element gets ID -4, its service type as flow type and the service
    // object itself as data. It gets a path only when one is passed in.
    assertEquals(-4, plain.ID);
    assertEquals("java/unknown", plain.flowType);
    assertEquals("pub:java", plain.NSName);
    assertSame(service, plain.data);
    assertNull(plain.currentPath);
    assertEquals("-1/2", wrap._prepNonFlowService(service, "-1/2").currentPath);
  }
}
