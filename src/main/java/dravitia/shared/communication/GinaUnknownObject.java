package dravitia.shared.communication;

import java.io.Serializable;

/**
 * repräsentiert Fehler einer einzelnen Dravitia
 *
 */
public class GinaUnknownObject implements Serializable{
	//Summe der einzelnen Fehler,A,B,C,D(z.b),..
	int summeErrors=0;
	//(spezifische) Fehlerbehandlung
	int FehlerA=0;
	
	/**
	 * FehlerA is replaced but summeErrors accumulates. setErrorA(3) then setErrorA(5) leaves
	 * FehlerA 5 and summeErrors 8.
	 */
	public void setErrorA(int Counter){
		this.FehlerA=Counter;
		summeErrors=summeErrors+Counter;
	}
	
	public int getErrorA(){
		return this.FehlerA;
	}

	public int getSummeErrors(){
		return this.summeErrors;
	}
}
