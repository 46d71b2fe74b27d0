/*
 * Holds the player's progress and the tuning values for the current level. configureLevel derives
 * enemy speed, enemy counts, fire odds and queen delay from world and level. advanceLevel,
 * loseEnergy and loseLife move progress on. save and load store progress as one record of five
 * shorts and then two booleans, written and read in the same order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class GameState {
	public final static int KIND_NONE  = 0;
	public final static int KIND_ONE   = 1;
	public final static int KIND_TWO   = 2;
	public final static int KIND_THREE = 3;
	public final static int KIND_FOUR  = 4;
	public final static int ROW_LIMIT = 5;
	public final static int WORLD_COUNT = 5;
	public final static int LEVELS_PER_WORLD = 5;			//<- hardcoded levels per world !!!!!!!!!!!
	public final static int MAX_ENERGY = 10;
	public final static int MAX_SCORE = 100;
	
	/* level state */
	public int enemySpeed = 3;
	public int queenSpeed = 2;
	public int enemyCount = 1, maleCount = 0;
	public int fireOdds = 500;
	
	public int queenDelay = 100000;
	
	
	/* persistent state */
	public int score = 0;
	public int extraLives = 3;
	public int energy = 3;
	public int world = 0;
	public int level = 0;
	public boolean canResume = false;
	public boolean soundOn = true;

	/**
	 * Returns 0 after spending one energy point. At zero energy it returns loseLife's code
	 * instead; with energy 0 and 2 lives, lives drop to 1, energy refills to 3 and the result is
	 * 1.
	 */
	public int loseEnergy() {
		if( energy > 0 )
			energy--;
		else return loseLife();
		return 0;
	}
	/**
	 * soundOn keeps its value through a reset.
	 */
	public void reset() {
		score = 0;
		extraLives = 3;
		energy = 3;
		world = 0;
		level = 0;
		canResume = false;
		configureLevel();
	}
	public void reloadLevel() {
		configureLevel();
		
	}
	public void load() throws Exception {
		// Only the first record is read, and with no records the fields keep their current values.
		byte records[][] = RecordStorage.readRecords("AAGameData");
		if ( records != null ){
			ByteArrayInputStream bs = new ByteArrayInputStream(records[0]);
			DataInputStream ds = new DataInputStream(bs);
			score = ds.readShort();
			extraLives = ds.readShort();
			energy = ds.readShort();
			world = ds.readShort();
			level = ds.readShort();
			canResume = ds.readBoolean();
			soundOn = ds.readBoolean();
			ds.close();
			bs.close();
		}
	}

	void configureLevel() {
		// Indexes out of range leave the previous tuning values in place.
		if ( level >= LEVELS_PER_WORLD || world >= WORLD_COUNT ){
			System.err.println( "world or level does not exist" );
			return;
		}
		// Levels are numbered 0–24 across all worlds. For example, world 1, level 2 gives 7: speed
		// 3, 6 males, 8 enemies, fire odds 80, queen delay 100.
		int num = world*LEVELS_PER_WORLD + level;
		
		if(num<5){
			enemySpeed = 2;
			maleCount = num;
			// In this band enemyCount is 4 plus the level number, so 4 to 8.
			enemyCount = ROW_LIMIT-1;			
			enemyCount+=num;
			fireOdds=60;
			queenDelay=50;
		} else if ( num<10 ){
			enemySpeed = 3;
			maleCount = num-1;
			enemyCount = ROW_LIMIT+3;
			fireOdds=80;
			queenDelay=100;
		} else if ( num<15 ){
			enemySpeed = 3;			
			enemyCount = num-2;			
			maleCount = ROW_LIMIT+3;
			fireOdds=100;
			queenDelay=150;
		} else if ( num<20 ){
			enemySpeed = 3;			
			enemyCount = num-3;			
			maleCount = ROW_LIMIT+3;
			fireOdds=160;
			queenDelay=150;
		} else {
			enemySpeed = 3;			
			enemyCount = 16;			
			maleCount =  num -12;
			fireOdds=160;
			queenDelay=150;
		}
	}

	public void save() throws Exception {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		DataOutputStream ds = new DataOutputStream(bs);
		// Each value is written as a short, so it must fit in 16 signed bits to read back
		// unchanged.
		ds.writeShort(score);
		ds.writeShort(extraLives);
		ds.writeShort(energy);
		ds.writeShort(world);
		ds.writeShort(level);
		ds.writeBoolean(canResume);
		ds.writeBoolean(soundOn);
		ds.close();
		RecordStorage.writeRecord("AAGameData", 1 , bs.toByteArray() );			
		bs.close();
	}
	public void dump(String str) {
		System.err.println( str + "\n  score = "+score+
			"\n  xlives = "+extraLives + 
			"\n  energy = "+energy + 
			"\n  world = "+world + 
			"\n  level = "+level	+
			"\n  resume = "+canResume+
			"\n  sound = "+soundOn
		);
	}
	public void setSound(boolean on_off) throws Exception {
		// Saves only when the setting actually changes.
		if (on_off != soundOn){
			soundOn = on_off;
			save();
		}
	}

	/**
	 * Returns 0 for the next level in the same world, 3 when a new world starts and 4 after the
	 * last world, and saves in every case. Finishing world 4, level 4 leaves world 5, level 0 and
	 * skips configureLevel.
	 */
	public int advanceLevel() throws Exception {
		level++;
		int ret;
		if ( level < LEVELS_PER_WORLD){
			configureLevel();
			canResume = true;
			ret= 0;
		} else {	//  world complete
			level = 0;
			world++;
			if ( world < WORLD_COUNT ){
				configureLevel();
				canResume = true;
				ret = 3;
			} else {
				// game complete
				canResume = false;
				ret = 4;
			}
		}
		save();
		return ret;
	}
	/**
	 * Returns 1 after spending a life and refilling energy to 3. Returns 2 and changes nothing
	 * when no extra lives remain.
	 */
	public int loseLife() {
		if ( extraLives > 0 ){
			extraLives--;
			energy = 3;
			return 1;
		} 
		return 2;
	}
}
