package debug;

public class ElevationChange implements Cloneable {
	
	/**
	 * These are the elevation effect variables.
	 * Each of them is applied separately to a location. At the end the sum of effects is applied.
	 */
	private double windEffect=0;
	private double riverBankEffect=0;
	private double riverBottomEffect=0;


	@Override
	public Object clone() throws CloneNotSupportedException{
		// The fields are primitive doubles, so super.clone already copies them; the copy shares no
		// state with the original.
		ElevationChange e = (ElevationChange)super.clone();
		e.riverBankEffect=riverBankEffect;
		e.riverBottomEffect=riverBottomEffect;
		e.windEffect=windEffect;
		return e;
	}
	/**
	 * The total change applied to a location once every effect for the iteration has been added.
	 */
	public double sumEffects() {
		return windEffect+riverBankEffect+riverBottomEffect;
	}
	/**
	 * @return the windEffect
	 */
	public double getWindEffect() {
		return windEffect;
	}
	/**
	 * @param windEffect the windEffect to add
	 */
	public void addWindEffect(double windEffect) {
		// Effects accumulate; each call adds to the running total rather than replacing it.
		this.windEffect += windEffect;
	}
	/**
	 * @return the riverBankEffect
	 */
	public double getRiverBankEffect() {
		return riverBankEffect;
	}
	/**
	 * @param riverBankEffect the riverBankEffect to add
	 */
	public void addRiverBankEffect(double riverBankEffect) {
		this.riverBankEffect += riverBankEffect;
	}
	/**
	 * @return the riverBottomEffect
	 */
	public double getRiverBottomEffect() {
		return riverBottomEffect;
	}
	/**
	 * @param riverBottomEffect the riverBottomEffect to add
	 */
	public void addRiverBottomEffect(double riverBottomEffect) {
		this.riverBottomEffect += riverBottomEffect;
	}
	

}
