package view;

import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.util.ArrayList;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import main.Stream;

import model.Landform;
import model.StreamLine;

import support.StreamConstants;

public class StreamView3D extends SimpleUniverse {
	private final static Color3f		BLACK					= new Color3f(0.0f, 0.0f, 0.0f);
	private final static Color3f		LTGRAY					= new Color3f(0.75f, 0.75f, 0.75f);
	private final static Color3f		WHITE					= new Color3f(1.0f, 1.0f, 1.0f);
	private final static Color3f		ORANGEX					= new Color3f(0.9f, 0.5f, 0.0f);		//slightly redish orange

	/**
	 * The value is read only when sceneRocks builds the surface, so a change takes effect on the
	 * next repaint. 0, 1 and 2 match the PolygonAttributes point, line and fill modes.
	 */
	private int 						viewMode				= PolygonAttributes.POLYGON_FILL; //polygon mode: 0=point, 1=line, 2=fill

	private static float 			SHININESS 				= 1;

	private static final Point3d 	CENTERD 				= new Point3d(0.0, 0.0, -25.0);

	private static final BoundingSphere BOUNDS 				= new BoundingSphere(CENTERD, 100.0);

	private final static float		STREAMELEVATION			= 0.2f;

	private final static double		XSCALE= 0.03;
	private final static double		YSCALE= 0.03;
	private final static double		ZSCALE= 0.03;


	private Stream					stream;
	private TriangleArray			surface;
	private BranchGroup				bgScene;
	private BranchGroup				bgTerrain;

	private int 					MAX_ORDER 				= StreamConstants.MAX_ORDER; //number of stream orders drawn
	private ArrayList<Vector<StreamLine>> streamLinesByOrder = new ArrayList<Vector<StreamLine>>(MAX_ORDER);
	private LineArray[]				streamLines;
	private boolean[][]				visited;				//cells already traced by addRemainingStreams

	/**
	 *	creates a vector from 2 3D points
	 */
	private Vector3f createVector(Point3d first, Point3d second) {
		//just subtracts the point vectors
		Point3d pt= new Point3d(0.0, 0.0, 0.0);

		pt.sub(first, second);

		return new Vector3f(pt);
	}


	/**
	 *	sets a triangle and calculates its surface normal using the cross product of two vectors
	 */
	private void setTriangle(TriangleArray triangles, int index, Point3d vertexA, Point3d vertexB, Point3d vertexC) {
		//set coordinates
		triangles.setCoordinate(index, vertexA);
		triangles.setCoordinate(index+1, vertexB);
		triangles.setCoordinate(index+2, vertexC);

		//calculate 2 vectors
		Vector3f vec1= createVector(vertexA, vertexC);
		Vector3f vec2= createVector(vertexB, vertexC);

		//calculate the cross product
		Vector3f crossProd= new Vector3f(0.0f, 0.0f, 0.0f);
		// The operand order fixes which way the normal points. Swapping vec1 and vec2 flips every
		// normal, which changes how the directional light shades the surface.
		crossProd.cross(vec2, vec1);

		//normalize the cross product
		crossProd.normalize();

		//save normal value in array
		triangles.setNormal(index, crossProd);
		// All three vertices get the same face normal, so each triangle is lit flat rather than
		// smoothly.
		triangles.setNormal(index+1, crossProd);
		triangles.setNormal(index+2, crossProd);
	}


	/**
	 *	calculates the elevation of the center
	 *  between four points
	 */
	private double avgElevation(int i, int j) {
		Landform landform = stream.getLandform();

		//average the elevations of the four locations
		return .25 * (landform.getMap()[i][j].elevation + landform.getMap()[i][j+1].elevation + landform.getMap()[i-1][j].elevation + landform.getMap()[i-1][j+1].elevation);
	}


	/**
	 *	create the surface from the triangle array
	 */
	private TriangleArray createSurface() {
		Landform landform = stream.getLandform();

		//create a TriangleArray to hold all the triangle coordinates
		int index = 0;

		// One slot per vertex: each first-column and last-column row adds 2 triangles (6
		// vertices), and each interior cell adds 4 triangles (12 vertices). For width 4 and height
		// 5 that is 18 + 18 + 12*2*3 = 108, so any change to the loops below must keep this count
		// in step.
		int COORD_COUNT = 12*(landform.getHeight()-2)+12*(landform.getWidth()-2)*(landform.getHeight()-2);

		TriangleArray surface = new TriangleArray(COORD_COUNT, TriangleArray.COORDINATES | TriangleArray.NORMALS);

		//first column
		for (int j = 0; j < landform.getHeight() - 2; j++) {
			Point3d point0 = new Point3d(0, j, landform.getLocation(0, j).elevation);
			Point3d pointN = new Point3d(1, j, landform.getLocation(1, j).elevation);
			Point3d pointE = new Point3d(0, j + 1, landform.getLocation(0, j + 1).elevation);

			//average the 4 outer elevations
			double  neMidElevation = (landform.getMap()[1][j+1].elevation + landform.getMap()[1][j].elevation + landform.getMap()[0][j+1].elevation + landform.getMap()[0][j].elevation) / 4;
			Point3d neMid = new Point3d(.5, j + .5, neMidElevation);

			setTriangle(surface, index, point0, pointE, neMid);
			setTriangle(surface, index + 3, point0, neMid, pointN);

			index += 6;
		}

		//interior
		for (int i = 1; i < landform.getWidth() - 1; i++) {
			for (int j = 1; j < landform.getHeight() - 1; j++) {
				Point3d point0 = new Point3d(i, j, landform.getLocation(i, j).elevation);			//point at origin
				Point3d pointW = new Point3d(i, j-1, landform.getLocation(i, j-1).elevation);
				Point3d pointS = new Point3d(i-1, j, landform.getLocation(i-1, j).elevation);
				Point3d pointNW = new Point3d(i+1, j-1, landform.getLocation(i+1, j-1).elevation);	//compute just NW point

				double  nwMidElevation = .25 * (landform.getLocation(i+1, j-1).elevation + landform.getLocation(i, j-1).elevation + landform.getLocation(i, j).elevation + landform.getLocation(i+1, j).elevation);
				Point3d nwMid = new Point3d(i + .5, j - .5, nwMidElevation);

				double  swMidElevation = .25 * (landform.getLocation(i-1, j-1).elevation + landform.getLocation(i, j-1).elevation + landform.getLocation(i, j).elevation + landform.getLocation(i-1, j).elevation);
				Point3d swMid = new Point3d(i - .5, j - .5, swMidElevation);

				setTriangle(surface, index, point0, pointW, swMid);
				setTriangle(surface, index + 3, point0, swMid, pointS);
				setTriangle(surface, index + 6, point0, nwMid, pointW);
				setTriangle(surface, index + 9, pointNW, pointW, nwMid);

				index += 12;
			}
		}

		//last column
		for(int j = 0; j < landform.getHeight() - 2; j++) {
			int i= landform.getWidth()-1;
			Point3d point0 = new Point3d(i, j, landform.getLocation(i, j).elevation);
			Point3d pointSE = new Point3d(i-1, j+1, landform.getLocation(i-1, j+1).elevation);	//compute just SE point
			Point3d pointE = new Point3d(i, j+1, landform.getLocation(i, j+1).elevation);			//compute just E point
			// With i = width-1, this averages columns i and i-1 over rows j and j+1, which matches
			// the seMid position at (i-.5, j+.5).
			Point3d seMid = new Point3d(i - .5, j + .5, avgElevation(i, j));

			setTriangle(surface, index, point0, seMid, pointE);
			setTriangle(surface, index + 3, pointE, seMid, pointSE);

			index += 6;
		}

		//update the streams array to draw
		updateStreamArrays();

		//create the streamlines (from order 1 to MAX_ORDER)
		streamLines = new LineArray[MAX_ORDER];

		for (int curOrder= 0; curOrder < MAX_ORDER; curOrder++){

			// Orders with no segments leave their slot null, so no zero-length LineArray is
			// created.
			if(streamLinesByOrder.get(curOrder).isEmpty()==false){
				//create a line array
				streamLines[curOrder] = new LineArray(2*streamLinesByOrder.get(curOrder).size(), LineArray.COORDINATES | LineArray.NORMALS);

				int i = 0;

				//add streams to array
				for (StreamLine tempLine : streamLinesByOrder.get(curOrder)) {
					// Lifting each segment by STREAMELEVATION, together with the polygon offset on
					// the surface, keeps the lines from sinking into the terrain fill.
					streamLines[curOrder].setCoordinate(2*i, new Point3d(tempLine.ax, tempLine.ay, tempLine.az+STREAMELEVATION));
					streamLines[curOrder].setCoordinate(2*i+1, new Point3d(tempLine.bx, tempLine.by, tempLine.bz+STREAMELEVATION));

					i++;
				}
			}
		}

		return surface;
	}


	private Appearance createStreamAppearance(int order) {
		//Make the streams blue, darker for higher orders
		Material streamMaterial = new Material(new Color3f((MAX_ORDER-order)*.02f,(MAX_ORDER-order)*.02f,1.0f), new Color3f((MAX_ORDER-order)*.02f,(MAX_ORDER-order)*.02f,1.0f), BLACK, BLACK, SHININESS);

		streamMaterial.setLightingEnable(true);

		LineAttributes streamLineSettings = new LineAttributes();
		// Line width equals the order, so higher orders draw thicker.
		streamLineSettings.setLineWidth(order);

		Appearance streamAppearance = new Appearance();
		streamAppearance.setLineAttributes(streamLineSettings);
		streamAppearance.setMaterial(streamMaterial);
		streamAppearance.setColoringAttributes(null);

		return streamAppearance;
	}


	private BranchGroup sceneRocks()
	{
		BranchGroup bgRocks = new BranchGroup();

		Shape3D sh= new Shape3D(surface, new Appearance());

		PolygonAttributes polyAttrib = new PolygonAttributes();
		polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);	//turn off culling so all sides are drawn
		polyAttrib.setPolygonMode(viewMode);
		// Pushes the filled surface slightly back in depth so the stream lines drawn on it stay
		// visible.
		polyAttrib.setPolygonOffset(0.001f);

		Appearance polyAppear = new Appearance();
		polyAppear.setPolygonAttributes(polyAttrib);

		polyAppear.setMaterial(new Material(ORANGEX, ORANGEX, ORANGEX, BLACK, SHININESS));
		sh.setAppearance(polyAppear);

		bgRocks.addChild(sh);

		return bgRocks;
	}


	private BranchGroup sceneStreams()
	{
		Landform landform = stream.getLandform();

		BranchGroup bgStreams = new BranchGroup();

		LineArray sourceStream = new LineArray(2, LineArray.COORDINATES | LineArray.NORMALS);

		sourceStream.setCoordinate(0, new Point3d(0.0, 0.0, 0.0));
		sourceStream.setCoordinate(1, new Point3d(0.0, landform.getHeight()-2, 0.0));

		bgStreams.addChild(new Shape3D(sourceStream, createStreamAppearance(20)));

		//add streams to scene
		for(int order=0;order<MAX_ORDER;order++){
			bgStreams.addChild( new Shape3D(streamLines[order], createStreamAppearance(order+1)));
		}

		return bgStreams;
	}


	private BranchGroup sceneTerrain() {
		Landform landform = stream.getLandform();

		//center the world
		Transform3D t3dCenter = new Transform3D();
		// These are integer divisions; a width of 101 gives -50.
		t3dCenter.set(1.0, new Vector3d(-landform.getWidth()/2,-landform.getHeight()/2, -landform.elevationRange)); //translate by -width/2, -height/2, -elevationRange
		TransformGroup tgCenter = new TransformGroup(t3dCenter);

		//scale
		Transform3D t3dScale = new Transform3D();
		// Shrinks grid units to world units: 100 cells span 3 units, which fits the view near the
		// origin.
		t3dScale.setScale(new Vector3d(XSCALE,YSCALE,ZSCALE));
		TransformGroup tgScale = new TransformGroup(t3dScale);

		BranchGroup bgTerrain = new BranchGroup();
		tgCenter.addChild(sceneRocks());
		tgCenter.addChild(sceneStreams());
		tgScale.addChild(tgCenter);
		bgTerrain.addChild(tgScale);

		return bgTerrain;
	}


	/**
	 *	updates the arrays used to draw the streams
	 *	assumes that the terrain grid has already been updated
	 */
	private void updateStreamArrays() {
		Landform landform = stream.getLandform();

		//reset the stream arrays
		for(int count=0; count<streamLinesByOrder.size();count++){
			// Uses set rather than add so the list keeps exactly its existing slots, indexed by
			// order minus 1.
			streamLinesByOrder.set(count, new Vector<StreamLine>(1, 10));
		}

		visited = new boolean[landform.getWidth()][landform.getHeight()];
		for(int j=0; j<landform.getHeight(); j++){

			// Streams are traced from column 1, and the first segment of each is drawn back to
			// column 0 in the same row.
			if(landform.getLocation(1,j).isLiveStream){
				addRemainingStreams(1, j, 0, j, 'S');
			}
		}
	}


	/**
	 *	recursively creates the arrays to draw the streams
	 */
	private void addRemainingStreams(int i, int j, int oldI, int oldJ, char previousDirection) {
		Landform landform = stream.getLandform();

		StreamLine tempLine= new StreamLine(oldI, oldJ, landform.getLocation(oldI, oldJ).elevation, i, j, landform.getLocation(i, j).elevation);

		//add stream to array
		int index= landform.getLocation(i, j).getOrder()-1;

		streamLinesByOrder.get(index).add(tempLine); //orders start at 1, list indices at 0

		// previousDirection blocks an immediate step back into the cell just left, and visited blocks
		// any cell already traced, so a loop of live cells is traced once. Recursion depth grows with
		// the length of the traced stream.
		visited[i][j] = true;
		if((i+1) < landform.getWidth() && landform.getLocation(i+1,j).isLiveStream && !visited[i+1][j] && previousDirection != 'N'){
			addRemainingStreams(i+1, j, i, j, 'S');
		}

		// Stops at i > 0, so the walk never moves back into column 0.
		if((i-1) > 0 && landform.getLocation(i-1,j).isLiveStream && !visited[i-1][j] && previousDirection != 'S'){
			addRemainingStreams(i-1, j, i, j, 'N');
		}

		if((j+1) < landform.getHeight() && landform.getLocation(i,j+1).isLiveStream && !visited[i][j+1] && previousDirection != 'E'){
			addRemainingStreams(i, j+1, i, j, 'W');
		}

		if((j-1) >= 0 && landform.getLocation(i,j-1).isLiveStream && !visited[i][j-1] && previousDirection != 'W'){
			addRemainingStreams(i, j-1, i, j, 'E');
		}
	}


	/**
	 *	adds light to the scene
	 */
	private void addLights( BranchGroup bg_root ) {
		DirectionalLight light_dir= new DirectionalLight(true, WHITE, new Vector3f(-1.0f, 1.0f, -1.0f));
		light_dir.setInfluencingBounds(BOUNDS);
		bg_root.addChild(light_dir);
	}


	/**
	 *	adds a background color to the scene
	 */
	private void addBackground( BranchGroup bg_root ) {
		Background bgNode = new Background(LTGRAY);

		bgNode.setApplicationBounds(BOUNDS);
		bg_root.addChild(bgNode);
	}


	/**
	 *	create new STREAM scene
	 */
	public BranchGroup createScene()
	{
		Landform landform = stream.getLandform();

		BranchGroup bgRoot = new BranchGroup();

		bgTerrain= new BranchGroup();

		//add capabilities
		bgRoot.setCapability(BranchGroup.ALLOW_DETACH);
		// The terrain branch must be detachable, and the root's children readable and writable,
		// because repaint swaps the terrain out with setChild.
		bgRoot.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		bgRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		bgTerrain.setCapability(BranchGroup.ALLOW_DETACH);

		//add lights and background
		addLights(bgRoot);
		addBackground(bgRoot);

		//add terrain
		if(landform!=null){
			bgTerrain.addChild(sceneTerrain());
		}

		bgRoot.addChild(bgTerrain);

		return bgRoot;
	}


	/**
	 *	repaint the scene
	 */
	public void repaint()
	{	
		// Drops the old geometry before building new geometry, so both are not held at once.
		surface= null;
		System.gc();	//garbage collection...

		if(stream.getLandform()== null){
			return;
		}

		//build the terrain surface
		surface= createSurface();

		// The whole scene is added only once; later repaints replace only the terrain branch, and
		// the lights and background stay in place.
		if(bgScene==null) {
			//create the scene the first time through
			bgScene= createScene();

			addBranchGraph(bgScene);
		}else{
			//replace the geometry
			BranchGroup bgTerrainNew= sceneTerrain();

			// The replacement also needs ALLOW_DETACH so the next repaint can swap it out in turn.
			bgTerrainNew.setCapability(BranchGroup.ALLOW_DETACH);

			bgScene.setChild(bgTerrainNew, bgScene.indexOfChild(bgTerrain));

			bgTerrain= bgTerrainNew;
		}
	}


	/**
	 *	set the starting viewpoint for the scene
	 */
	private void setViewpoint()
	{
		//move the viewer back
		getViewingPlatform().setNominalViewingTransform();

		TransformGroup tg_view= getViewingPlatform().getViewPlatformTransform();

		Transform3D viewpoint= new Transform3D();
		Transform3D translation= new Transform3D();
		translation.setTranslation(new Vector3d(0.0, 0.0, 2.0));

		//compose the movements to be in correct order
		tg_view.getTransform(viewpoint);

		// Post-multiplying applies the translation in the view's own frame, moving the viewer 2
		// units further back along its z axis from the nominal position.
		viewpoint.mul(translation);

		tg_view.setTransform(viewpoint);
	}


	/**
	 *	constructor
	 */
	public StreamView3D(Canvas3D canvas, Stream stream)
	{
		super(canvas);

		this.stream= stream;

		// Fills all MAX_ORDER slots so updateStreamArrays can set them and addRemainingStreams can
		// get them by index.
		for(int count=0; count<MAX_ORDER;count++){
			streamLinesByOrder.add(count, new Vector(1, 10));
		}

		//add multi-button orbit behavior
		OrbitBehavior orbit= new OrbitBehavior(canvas, OrbitBehavior.REVERSE_ROTATE
				| OrbitBehavior.REVERSE_TRANSLATE | OrbitBehavior.STOP_ZOOM);
		orbit.setSchedulingBounds(BOUNDS);
		orbit.setRotFactors(.6,.6);
		orbit.setTransFactors(.4, .4);
		orbit.setZoomFactor(.7);
		getViewingPlatform().setViewPlatformBehavior(orbit);
		setViewpoint();
	}


	/**
	 * @return the viewMode
	 */
	public int getViewMode() {
		return viewMode;
	}


	/**
	 * @param viewMode the viewMode to set
	 */
	public void setViewMode(int viewMode) {
		// Not applied until repaint rebuilds the terrain.
		this.viewMode = viewMode;
	}

}
