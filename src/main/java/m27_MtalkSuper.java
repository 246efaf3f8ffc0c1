/**
 * Abstract base whose only member is an int-returning TCP setup method.
 */
public abstract class m27_MtalkSuper {
  public  abstract int mTalkCreateTCP(String IpAddress , int Length , int PortNo , int PoolSize);

}
