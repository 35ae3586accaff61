/*
 * Unit tests that pin down how ExecPathItem builds and reads a tree of Instruction steps. They
 * cover the index paths and sizes it reports, and the call stack that pushChild and popChild keep
 * on the root. They also cover searches through a subtree by equal element or by comparator,
 * pre-order iteration, and a save to IData and rebuild that must give back the same walk.
 */
package wm.bci.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSService;
import com.wm.lang.ns.NSServiceType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ExecPathItemTest {

  /**
   * Positive IDs make Instruction.equals match on ID alone, so a fresh step(n) can act as a probe
   * for a node built with the same ID.
   */
  private static Instruction step(int id) {
    return new Instruction().setID(id).setFlowType("INVOKE");
  }

  private static Instruction service(String nsName) {
    return new InstWrap()._prepNonFlowService(new NSService(new NSName(nsName), new NSServiceType("java/unknown")));
  }

  /**
   * Lists each node the tree's iterator visits as its path and element ID, e.g. "-1/0=2".
   */
  private static List<String> walk(ExecPathItem<Instruction> tree) {
    List<String> seen = new ArrayList<>();
    for (ExecPathItem<Instruction> node : tree) seen.add(node.getPath(null) + "=" + node.element.ID);
    return seen;
  }

  @Test
  public void buildsAPathTree() {
    ExecPathItem<Instruction> root = new ExecPathItem<>(step(1));
    ExecPathItem<Instruction> first = root.addChild(step(2));
    ExecPathItem<Instruction> second = root.addChild(step(3), root);
    ExecPathItem<Instruction> leaf = second.addChild(step(4));

    // Paths start at "-1" for the root and add each child's index, so leaf, the first child of the
    // second child, reads "-1/1/0". size counts the node and everything under it.
    assertEquals("-1/1/0", leaf.getPath(null));
    assertEquals("-1/0", first.getPath(null));
    assertEquals("-1", root.getPath(null));
    assertEquals(2, leaf.getLevel());
    assertEquals(4, root.size());
    assertEquals(2, second.size());
    assertTrue(root.isRoot());
    assertFalse(leaf.isRoot());
    assertTrue(leaf.isLeaf());
    assertFalse(second.isLeaf());
  }

  @Test
  public void keepsTheLiveCallStackOnTheRoot() {
    ExecPathItem<Instruction> root = new ExecPathItem<>(step(1));
    ExecPathItem<Instruction> outer = root.pushChild(step(2), root, true);
    ExecPathItem<Instruction> inner = outer.pushChild(step(3), root, true);
    outer.pushChild(step(4), root, false);
    outer.pushChild(step(5), outer, true);

    // Steps 2 and 3 were pushed with the root as owner and true, so they make up the root's stack.
    // Step 4 went in with false and step 5 with outer as owner, so neither is on it. All three of
    // steps 3, 4 and 5 are still children of outer, and outer keeps no stack of its own.
    assertEquals(Arrays.asList(outer, inner), root.getDynamicStack());
    assertNull(outer.getDynamicStack());
    assertEquals(3, outer.sub_instructions.size());
    assertSame(inner, root.peekChild());
    // searchChild counts from the top of the stack starting at 1, as java.util.Stack.search does,
    // and gives -1 for a step never pushed there.
    assertEquals(1, root.searchChild(step(3)));
    assertEquals(2, root.searchChild(step(2)));
    assertEquals(-1, root.searchChild(step(4)));
    assertSame(outer, root.findTreeNodeInDynamicStack(new ExecPathItem<>(step(2))));
    assertNull(root.findTreeNodeInDynamicStack(new ExecPathItem<>(step(5))));
    assertSame(inner, root.findTreeNodeBySpecificsInDynamicStack(inst -> inst.ID == 3 ? 0 : 1));

    root.popChild();
    assertSame(outer, root.peekChild());
    root.popChild();
    // A pop past the last pushed step is expected to leave the stack empty, with peekChild giving
    // null.
    root.popChild();
    assertNull(root.peekChild());
    assertEquals(0, root.searchChild(step(2)));
  }

  @Test
  public void searchesASubtree() {
    HandlerUtil util = new HandlerUtil();
    NSService target = new NSService(new NSName("pub:target"), new NSServiceType("java/unknown"));
    ExecPathItem<Instruction> root = new ExecPathItem<>(service("pub:main"));
    ExecPathItem<Instruction> branch = root.addChild(step(2));
    ExecPathItem<Instruction> early = root.addChild(step(7));
    ExecPathItem<Instruction> late = branch.addChild(step(7));
    ExecPathItem<Instruction> earlySvc = root.addChild(service("pub:target"));
    ExecPathItem<Instruction> lateSvc = branch.addChild(service("pub:target"));
    ExecPathItem<Instruction> probe = new ExecPathItem<>(step(7));

    // Searches go level by level. early, a child of root, is found before late, a grandchild under
    // branch, and findLastTreeNode gives the last match in that order.
    assertSame(early, root.findTreeNode(probe));
    assertSame(late, root.findLastTreeNode(probe));
    assertEquals(Arrays.asList(early, late), root.findTreeNodes(probe));
    assertSame(late, branch.findTreeNode(probe));
    assertEquals(Arrays.asList(late), branch.findTreeNodes(probe));
    assertNull(branch.findTreeNode(new ExecPathItem<>(step(1))));

    assertSame(earlySvc, root.findTreeNodeBySpecifics(util.nsSvcComparable(target)));
    assertSame(lateSvc, root.findLastTreeNodeBySpecifics(util.nsSvcComparable(target)));
    assertEquals(Arrays.asList(earlySvc, lateSvc), root.findTreeNodesBySpecifics(util.nsSvcComparable(target)));
    assertSame(lateSvc, branch.findTreeNodeBySpecifics(util.nsSvcComparable(target)));
    // A search covers only the subtree it starts from, so early, a plain step with no children,
    // finds no service.
    assertNull(early.findTreeNodeBySpecifics(util.nsSvcComparable(target)));
  }

  @Test
  public void walksInPreOrder() {
    ExecPathItem<Instruction> root = new ExecPathItem<>(step(1));
    ExecPathItem<Instruction> first = root.addChild(step(2));
    root.addChild(step(3));
    first.addChild(step(4)).addChild(step(5));

    // Iteration is depth first, each node before its children, unlike the level-order searches.
    // Starting from first leaves out the root and the sibling step 3.
    assertEquals(Arrays.asList("-1=1", "-1/0=2", "-1/0/0=4", "-1/0/0/0=5", "-1/1=3"), walk(root));
    assertEquals(Arrays.asList("-1/0=2", "-1/0/0=4", "-1/0/0/0=5"), walk(first));
  }

  @Test
  public void savesAndRebuildsATree() {
    ExecPathItem<Instruction> root = new ExecPathItem<>(service("pub:main"));
    ExecPathItem<Instruction> first = root.addChild(step(2));
    root.addChild(step(3));
    first.addChild(step(4)).addChild(step(5));
    // Gives one element a current path, so the round trip carries a set path as well as unset
    // ones.
    first.element.setCurrentPath("-1/0");

    ExecPathItem<Instruction> rebuilt = new ExecPathItem<>();
    rebuilt.setTypeArgumentClass(Instruction.class);
    rebuilt.setIData(root.getIData());

    assertEquals(walk(root), walk(rebuilt));
    List<String> texts = new ArrayList<>();
    for (ExecPathItem<Instruction> node : root) texts.add(node.element.toString());
    List<String> rebuiltTexts = new ArrayList<>();
    for (ExecPathItem<Instruction> node : rebuilt) rebuiltTexts.add(node.element.toString());
    assertEquals(texts, rebuiltTexts);
    assertEquals(5, rebuilt.size());
    assertEquals("-1/0/0/0", rebuilt.findTreeNode(new ExecPathItem<>(step(5))).getPath(null));
  }
}
