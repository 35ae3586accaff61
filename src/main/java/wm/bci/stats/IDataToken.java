/*
 * Constants whose names, through InstWrap.ename, serve as exact IData keys; renaming one changes
 * its key.
 */
package wm.bci.stats;

public enum IDataToken {
  ssnid, 
  user, 
  Stats, 
  Status, 
  ServiceMocks,
  Success,
  Failure,
  Error, 
  result, 
  alreadyscoped, 
  Exception,
  bciGlobalFlag,
  RecordLength, 
  __wmTestUUID,
  instruction,
  SubInstruction,
  Type,
  data,
  PACKAGES,
  service,
  TestCase,
  pckmap,
  testCases,
  testSuiteId
}
